/*
 * Screen for the agricultural products area detail; onCreate only runs the base class setup and
 * sets no layout.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;

import com.renrenex.supplierflowers.base.BaseFragmentActivity;

/**
 * 农产品专区详情
 */

public class AgriculturalDetalActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
