/*
 * Backs a single-choice list of category names: each row shows its bean's name, and the row whose
 * index equals selectorPosition gets a gray background and a visible check image, while every
 * other row is white with the image gone. The list sits in a static field, so every instance, both
 * constructors, setList and the static getList read and replace the same list. Selecting a row
 * goes through changeState, which stores the index and redraws the list.
 */
package com.renrenex.supplierflowers.farmer.adapter.mine.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.CategoryBean;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
	/**
	 * Static, so assigning it through any instance or constructor replaces it for all instances
	 * and for getList.
	 */
	private static List<CategoryBean.DataBean> list;
	private Context context;

	/**
	 * -1 matches no row index, so no row is highlighted until changeState is called.
	 */
	private int selectorPosition = -1;// 选定的位置

	public CategoryAdapter() {
	}

	public CategoryAdapter(Context context, List<CategoryBean.DataBean> list) {
		this.context = context;
		CategoryAdapter.list = list;
	}

	/**
	 * 更多数据
	 *
	 * @param moreDatas
	 */
	public void addMoreDataToAdapter(List<CategoryBean.DataBean> moreDatas) {
		// Appends into the list object the adapter already holds, so that list must be non-null
		// and mutable.
		list.addAll(moreDatas);
		this.notifyDataSetChanged();
	}

	/**
	 * 设置list
	 *
	 * @param context
	 * @param list
	 */
	public void setList(Context context, List<CategoryBean.DataBean> list) {
		this.context = context;
		// Does not notify the view; the caller must call notifyDataSetChanged for the new list to
		// appear.
		CategoryAdapter.list = list;
	}

	public static List<CategoryBean.DataBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		if (conertView == null) {
			conertView = LayoutInflater.from(context).inflate(R.layout.type_down_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) conertView.findViewById(R.id.tv_type_name);
			viewHolder.iv = (ImageView) conertView.findViewById(R.id.iv_ok);
			viewHolder.rl = (RelativeLayout) conertView.findViewById(R.id.type_item_rl);
			conertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conertView.getTag();
		}

		if (!TextUtils.isEmpty(list.get(position).getName())) {
			viewHolder.name.setText(list.get(position).getName());
		} else {
			viewHolder.name.setText("");
		}

		// Both branches set the background and the image, so a recycled row never keeps the
		// highlight of the row it showed before.
		if (selectorPosition == position) {

			viewHolder.rl.setBackgroundResource(R.color.gray);
			viewHolder.iv.setVisibility(View.VISIBLE);

		} else {

			viewHolder.rl.setBackgroundResource(R.color.white);
			viewHolder.iv.setVisibility(View.GONE);

		}

		return conertView;
	}

	// 改变当前item的状态
	public void changeState(int pos) {
		// Passing -1, or any index outside the list, leaves no row highlighted.
		selectorPosition = pos;
		notifyDataSetChanged();
	}

	class ViewHolder {
		public TextView name;
		public ImageView iv;
		public RelativeLayout rl;

	}
}
