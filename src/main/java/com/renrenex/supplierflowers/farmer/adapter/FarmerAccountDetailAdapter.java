/*
 * Builds rows for an account detail list on top of the app's own BaseAdapter, whose inherited act
 * field supplies the context used for inflating. When no view is recycled, getView inflates
 * view_farmer_account_detail and stores a ViewHolder holding its three text views as the view's
 * tag. A recycled view is returned as it is.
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
 * @功能 账户详情
 */
public class FarmerAccountDetailAdapter<T> extends BaseAdapter {
	public FarmerAccountDetailAdapter(Activity act, List listData) {
		super(act, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.view_farmer_account_detail, null);
			ViewHolder holder = new ViewHolder();
			holder.txt1 = (TextView) convertView.findViewById(R.id.farmer_account_detail_txt1);
			holder.txt2 = (TextView) convertView.findViewById(R.id.farmer_account_detail_txt2);
			holder.txt3 = (TextView) convertView.findViewById(R.id.farmer_account_detail_txt3);
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	class ViewHolder {
		TextView txt1, txt2, txt3;
	}
}
