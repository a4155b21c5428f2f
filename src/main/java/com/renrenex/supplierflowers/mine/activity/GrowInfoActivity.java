/*
 * Shows a screen titled 种植信息 whose back control closes it. The layout is inflated in onCreate
 * before the title views are looked up.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;

public class GrowInfoActivity extends BaseFragmentActivity {

    //控件
    private ListView grow_info_lv;
    private RelativeLayout title_back;
    private TextView title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_info);

        // This must come after setContentView, since findViewById searches the inflated layout.
        // Called earlier, title_back would be null and setting its listener would throw.
        initTitle();
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("种植信息");
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
