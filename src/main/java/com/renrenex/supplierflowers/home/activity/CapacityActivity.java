/*
 * Shows the bidding screen with a title and a back area that closes the activity. The view and
 * data setup steps run in onCreate but do nothing. The activity itself is the click listener, and
 * only the back area reacts.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;

public class CapacityActivity extends BaseFragmentActivity {
  private   RelativeLayout title_back;
    private   TextView title_txt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztb);
        initTitle();
        initView();
        initData();
    }
    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("招投标");
        title_back.setOnClickListener(this);
    }
    private void initView() {

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Any other clicked id falls through with no effect.
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
        }
    }
}
