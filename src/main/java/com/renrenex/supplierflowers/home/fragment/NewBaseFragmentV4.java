package com.renrenex.supplierflowers.home.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the support-library pages a host switches between and tells to load, as
 * ProtifTopActivity does with its ranking pages.
 */
public abstract class NewBaseFragmentV4 extends Fragment {

    /** Loads the page's data; the host calls it each time it shows the page. */
    public abstract void initData();
}
