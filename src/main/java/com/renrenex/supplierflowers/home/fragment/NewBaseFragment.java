package com.renrenex.supplierflowers.home.fragment;

import android.app.Fragment;
import android.view.View;

/**
 * Base of MainActivity's three tab pages (framework fragments, as MainActivity adds them with
 * getFragmentManager). A page that binds its views' clicks to itself overrides onClick.
 */
public class NewBaseFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onClick(View v) {
    }
}
