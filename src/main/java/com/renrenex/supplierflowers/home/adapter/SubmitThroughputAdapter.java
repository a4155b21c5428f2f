/*
 * Shows TestBean rows as throughput item views; getData returns the same list object passed to the
 * constructor, so its rows are read back for saving without copying.
 */
package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.home.bean.TestBean;

import java.util.List;

/**
 * Rows of the throughput submit screens; getData hands the rows back for saving.
 */
public class SubmitThroughputAdapter extends BaseAdapter {

    public SubmitThroughputAdapter(Activity act, List<TestBean> listData) {
        super(act, listData);
    }

    public List<TestBean> getData() {
        return listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and only a missing one is inflated; no field is bound
        // here.
        if (convertView == null) {
            convertView = View.inflate(act, R.layout.item_throughput_view, null);
        }
        return convertView;
    }
}
