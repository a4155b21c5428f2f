/*
 * Supplies purchase order detail rows. It inflates view_purchase_order_detail when no view is
 * recycled, then passes that view to the superclass getView, whose result is what gets returned.
 */
package com.renrenex.supplierflowers.farmer.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.adapter.BaseAdapter;

import java.util.List;

/**
 * 购货
 * 
 * @param <T>
 */
public class PurchaseOrderDetilaAdapter<T> extends BaseAdapter {

	public PurchaseOrderDetilaAdapter(Activity act, List listData) {
		super(act, listData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(act, R.layout.view_purchase_order_detail, null);
		}
		return super.getView(position, convertView, parent);
	}

	 class ViewHolder {
	}
}
