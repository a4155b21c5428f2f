package com.renrenex.supplierflowers.home.adapter;

import android.app.Activity;

/**
 * List adapter of the bidding ranking under ZTBActivity's tabs. The screen hands it no rows, so it
 * shows none.
 */
public class ZTBTOPAdapter extends BaseAdapter {

    public ZTBTOPAdapter(Activity act) {
        super(act, null);
    }
}
