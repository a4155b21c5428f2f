/*
 * Backs an adapter view of after-sale pictures. Each row inflates an image layout once and keeps
 * its ImageView in a ViewHolder tag for reuse. The picture is loaded through xUtils' image binder
 * from a fixed host plus the row's stored path. The backing list is static, so every instance
 * shares it, and the latest constructor or setList call decides what getList() returns and what
 * every instance draws.
 */
package com.renrenex.supplierflowers.supplier.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterDetailBean;

import java.util.List;

import org.xutils.x;

/**
 * 加载图片适配器
 *
 */
public class AfterImgdapter extends BaseAdapter {
	private static List<SaleAfterDetailBean.DataBean.PicList> list;
	private Context context;
	private int selectorPosition=-1;
	
	private boolean isOK;
	
	
	public AfterImgdapter() {
		super();
	}
	
	public AfterImgdapter(Context context, List<SaleAfterDetailBean.DataBean.PicList> list) {
		super();
		this.context = context;
		this.list = list;
	}

	/**
	 * Appends in place to the current list, so the caller's list object changes too, and a
	 * non-null list must already be set through the constructor or setList.
	 */
	public  void addMoreDataToAdapter(List<SaleAfterDetailBean.DataBean.PicList> moreDatas) {
        list.addAll(moreDatas);
        notifyDataSetChanged();
    }

	/**
	 * Unlike addMoreDataToAdapter, this does not call notifyDataSetChanged, so the caller must
	 * refresh the view after swapping lists.
	 */
	public  void setList(Context context, List<SaleAfterDetailBean.DataBean.PicList> list) {
		this.context = context;
		this.list = list;
	}

	public static List<SaleAfterDetailBean.DataBean.PicList> getList()
	{
		return list;
	}
	
	@Override
	public int getCount() {
		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View conertView, ViewGroup parent) {

		ViewHolder viewHolder;
		if (conertView==null) {

			conertView=LayoutInflater.from(context).inflate(R.layout.after_item_img, null);
			viewHolder=new ViewHolder();
			viewHolder.url=(ImageView) conertView.findViewById(R.id.item_iv1);

			conertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) conertView.getTag();
		}


		// Rows with an empty picUrl show no picture. A stored picUrl is a path that gets appended to
		// the fixed host below.
		if (!TextUtils.isEmpty(list.get(position).getPicUrl())) {
			String url="http://www.shop.example"+list.get(position).getPicUrl();
			x.image().bind(viewHolder.url,url);

		} else {
			// Clears the picture so a recycled row does not keep showing the image of the item it
			// displayed before.
			viewHolder.url.setImageDrawable(null);
		}

		return conertView;
	}

	public void changeState(int pos) {
		selectorPosition = pos;
		notifyDataSetChanged();
	}


	class ViewHolder{
		public ImageView url;
	}


}
