/*
 * Abstract fragment whose subclasses must accept a type string through setTag.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.support.v4.app.Fragment;

public abstract class IndustryInfoBaseFragment extends Fragment {

    public abstract void setTag(String type);

}
