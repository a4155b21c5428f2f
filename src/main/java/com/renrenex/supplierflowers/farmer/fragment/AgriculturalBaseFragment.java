/*
 * Base type for the farming-tab fragments, which take a type string through setTag.
 */
package com.renrenex.supplierflowers.farmer.fragment;

import android.support.v4.app.Fragment;

public abstract class AgriculturalBaseFragment extends Fragment {
    public abstract void setTag(String tag);
}
