/*
 * Placeholder home tab that inflates fragment_home_3. Its view setup, data load and click handling
 * do nothing observable.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;

public class HomeFragment3 extends NewBaseFragment {
    private View view;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_ attributes on the layout's root are not
        // applied.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home_3,null);
        initView();
        return view;
    }

    public static HomeFragment3 newInstance() {
        HomeFragment3 fragment = new HomeFragment3();
        return fragment;
    }

    private void initView() {

    }

    public void initData() {
    }
    @Override
    public void onClick(View v) {
        // The switch has no cases, so intent stays null and no view click starts an activity.
        Intent intent = null;
        switch (v.getId()){
        }

        if (intent != null && getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }
}
