package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.text.DecimalFormat;
import java.util.List;

/**
 * List adapter base of the home screens: holds the activity and the rows; subclasses bind getView.
 */
public class BaseAdapter extends android.widget.BaseAdapter {

    public Activity act;
    public List listData;
    //显示金额的小数格式
    public DecimalFormat decimalFormats = new DecimalFormat("######0.00");

    public BaseAdapter(Activity act, List listData) {
        this.act = act;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Shows the row view as given; subclasses bind it. */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
