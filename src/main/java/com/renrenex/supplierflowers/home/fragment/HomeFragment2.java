/*
 * Placeholder home tab that only inflates fragment_home_2: initView and initData are empty, and
 * newInstance just constructs it.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;

public class HomeFragment2 extends NewBaseFragment {
    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_2, null);
        initView();

        return view;
    }

    public static HomeFragment2 newInstance() {
        HomeFragment2 fragment = new HomeFragment2();
        return fragment;
    }

    private void initView() {

    }

    public void initData() {
    }
}
