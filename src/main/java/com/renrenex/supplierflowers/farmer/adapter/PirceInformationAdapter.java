/*
 * Builds rows for a price information list on the app's own BaseAdapter and uses the inherited act
 * field to inflate view_price_information. Each newly inflated row gets a ViewHolder, built from
 * that view, which is stored as the view's tag. Recycled views are returned as they are.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.BaseAdapter;

import java.util.List;

/**
 * @功能 价格资讯
 */
public class PirceInformationAdapter<T> extends BaseAdapter {
	public PirceInformationAdapter(Activity act, List listData) {
		super(act, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.view_price_information, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	class ViewHolder {
		TextView price_information_name, price_information_last_price, price_information_today_price, price_information_rate;// 花名,
																																												// 昨日价格,
																																												// 今日价格,
																																												// 比率

		public ViewHolder(View convertView) {
			price_information_name = (TextView) convertView.findViewById(R.id.price_information_name);
			price_information_last_price = (TextView) convertView.findViewById(R.id.price_information_last_price);
			price_information_today_price = (TextView) convertView.findViewById(R.id.price_information_today_price);
			price_information_rate = (TextView) convertView.findViewById(R.id.price_information_rate);

		}
	}
}
