/*
 * Base for bidding fragments, each of which must supply its own initData.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.support.v4.app.Fragment;

public abstract class BiddingBaseFragment extends Fragment {


    public abstract void initData();

}
