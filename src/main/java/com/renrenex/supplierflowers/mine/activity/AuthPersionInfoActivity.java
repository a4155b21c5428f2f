/*
 * Shows the personal authentication info layout under a title bar whose back button closes the
 * screen. The activity is its own click listener, and onClick acts only on the back button id.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;

/**
 * 个人认证信息
 */

public class AuthPersionInfoActivity extends BaseFragmentActivity
{

    private RelativeLayout title_back;
    private TextView title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_persion_info);
        initTitle();
    }

    private void initTitle()
    {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("个人信息");
        // Passing the activity here works because it handles clicks in onClick, so
        // BaseFragmentActivity must be a View.OnClickListener.
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.title_back:
                finish();
                break;
        }
    }

}
