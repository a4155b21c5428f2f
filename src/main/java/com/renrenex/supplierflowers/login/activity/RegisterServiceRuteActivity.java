/*
 * A BaseActivity subclass opened from the service-terms link; its four setup hooks all do nothing.
 */
package com.renrenex.supplierflowers.login.activity;

import com.renrenex.supplierflowers.base.BaseActivity;

public class RegisterServiceRuteActivity extends BaseActivity {

    @Override
    public void setContentView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initTitle() {

    }

    @Override
    public void initData() {

    }
}
