package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

/**
 * List adapter of the personal order pages (this week, next week, history). The pages hand it no
 * rows, so it shows none; setNewData redraws the list.
 */
public class MineListAdapter extends BaseAdapter {

    public MineListAdapter(Activity act) {
        super(act, null);
    }

    public void setNewData() {
        notifyDataSetChanged();
    }
}
