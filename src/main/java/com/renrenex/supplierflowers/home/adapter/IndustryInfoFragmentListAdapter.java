/*
 * Feeds a list of industry-info items, each row showing a wide rounded image, a title and the
 * creation time, and reporting taps with the item's integer id. The constructor fixes one image
 * size and one set of load options for all rows. getView fills a tagged ViewHolder and rebinds the
 * click listener for the row's position. setNewData swaps the list and redraws.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.IndustryInfoListBean;
import com.renrenex.supplierflowers.utils.DensityUtil;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class IndustryInfoFragmentListAdapter extends android.widget.BaseAdapter {

	private List<IndustryInfoListBean.DataBean.ItemsBean> list;
	private Activity act;
	DecimalFormat decimalFormats = new DecimalFormat("######0.00");
	private LinearLayout.LayoutParams params;
	private ImageOptions build;

	public IndustryInfoFragmentListAdapter(Activity act,
			List<IndustryInfoListBean.DataBean.ItemsBean> itemsBeen) {
		this.act = act;
		this.list = itemsBeen;
		// The full width less 40 dp, with the height at 0.55 of that, truncated. A width of 1080
		// and a margin of 120 give 960 by (int)528.0 = 528.
		int width = (DensityUtil.getWidth(act) - DensityUtil.dip2px(act, 40));
		int h = (int) (width * 0.55f);
		params = new LinearLayout.LayoutParams(width, h);
		//图片展示
		build = new ImageOptions.Builder().setRadius(org.xutils.common.util.DensityUtil.dip2px(5))// 圆角
				.setFailureDrawableId(R.drawable.icon_info_default_bg)
				.setUseMemCache(true).build();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		if (list == null) {
			return 0;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(act,
					R.layout.item_industry_info_view, null);
			// Views are looked up once per inflated row and cached in the tag, so a recycled
			// convertView skips the lookups.
			holder = new ViewHolder();
			holder.item_industry_info_image = (ImageView) convertView
					.findViewById(R.id.item_industry_info_image);
			holder.item_industry_title = (TextView) convertView
					.findViewById(R.id.item_industry_title);
			holder.item_industry_context = (TextView) convertView
					.findViewById(R.id.item_industry_context);
			holder.item_industry_layout = (LinearLayout) convertView
					.findViewById(R.id.item_industry_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		IndustryInfoListBean.DataBean.ItemsBean itemsBean = list.get(position);
		holder.item_industry_info_image.setLayoutParams(params);
		
		String synopsis = itemsBean.getSynopsis();
		
		String createTime = itemsBean.getCreateTime();
		// The second text line shows createTime. Concatenation turns a null value into "null".
		holder.item_industry_context.setText(""+createTime);
		
		String title = itemsBean.getTitle();
		holder.item_industry_title.setText(""+title);
		
		String picUrl = itemsBean.getPicUrl();
		// A null or empty path shows the rectangle default drawable. A non-empty path is appended
		// to the server host, and the info default drawable is shown if the load fails.
		if (!TextUtils.isEmpty(picUrl)) {
			x.image().bind(holder.item_industry_info_image, "http://www.vendor.example"+picUrl, build);
		} else {
			holder.item_industry_info_image.setImageResource(R.drawable.icon_rect_default_bg);
		}
		//设置监听事件
		setItenClickLayout(holder.item_industry_layout,position);
		return convertView;
	}

	private void setItenClickLayout(LinearLayout layout, final int position) {
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClick!=null) {
					// The id is looked up at tap time through the captured position. After
					// setNewData, a tap reports the id at that position in the new list.
					int id = list.get(position).getId();
					itemClick.onItemClick(id);
				}
			}
		});
	}

	class ViewHolder {
		ImageView item_industry_info_image;
		TextView item_industry_title;
		TextView item_industry_context;
		LinearLayout item_industry_layout;
	}

	public void setNewData(List<IndustryInfoListBean.DataBean.ItemsBean> itemsBeen) {
		this.list = itemsBeen;
		notifyDataSetChanged();
	}

	/**
	 * While this is null, taps are ignored. Because it is read at tap time, it can be set after
	 * rows are bound.
	 */
	public inteOnItemClick itemClick;
	public interface inteOnItemClick{
		void onItemClick(int id);
	}

	public void setOnItemClick(inteOnItemClick l) {
		this.itemClick = l;
	}

}
