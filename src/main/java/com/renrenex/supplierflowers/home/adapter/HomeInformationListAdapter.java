/*
 * Shows rows of a square image with a title and body text, sized from the screen width through the
 * xUtils DensityUtil. Each bind applies the shared square size and starts an image load with
 * rounded options, which show the launcher icon while loading and on failure. Only the image view
 * is written in getView.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeInformationListAdapter<T> extends BaseAdapter{
	
	
	/**
	 * Field initializers run after the superclass constructor returns. A screen width of 1080
	 * gives (int)(1080 / 2.2 + 0.5) = (int)491.4 = 491, used for both width and height.
	 */
	private int                 w     = (int) (DensityUtil.getScreenWidth() / 2.2+0.5);
	private RelativeLayout.LayoutParams  params = new RelativeLayout.LayoutParams(w, w);
	private ImageOptions        build;
	
	public HomeInformationListAdapter(Activity act, List listData) {
		super(act, listData);
		build = new ImageOptions.Builder().
				setRadius(DensityUtil.dip2px( 5))//圆角
				.setLoadingDrawableId(R.drawable.ic_launcher)
				.setFailureDrawableId(R.drawable.ic_launcher)
				.setUseMemCache(true)
				.build();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView   = View.inflate(act, R.layout.item_home_information_view, null);
			holder        = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder= (ViewHolder) convertView.getTag();
		}
		// Every recycled row gets the same square params object.
		holder.img.setLayoutParams(params);
		x.image().bind(holder.img, "",build);
		return convertView;
	}
	class   ViewHolder
	{
		private ImageView  img;
		private TextView   title;
		private TextView   context;
		public ViewHolder(View convertView) {
			super();
			img     = (ImageView) convertView.findViewById(R.id.item_home_info_image);
			title   = (TextView) convertView.findViewById(R.id.item_home_info_title);
			context = (TextView) convertView.findViewById(R.id.item_home_info_context);
		}
		
		
	}
}
