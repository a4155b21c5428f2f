/*
 * Shows the result of an authentication review, chosen by the string extras "RESULT" and "HINT"
 * from the launching Intent. setContentView inflates the layout and reads both extras, and
 * initView then uses them to set the icon, the status text, the hint and the button label. Because
 * of this, setContentView must run before initView. The title back control and the bottom button
 * only close the screen.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseActivity;

/**
 * 审核提示Activity 已审核(成功|失败) ，审核中
 */
public class FinishAuthActivity extends BaseActivity {
    //认证状态
    private String result;
    //提示信息
    private String hint;
    //控件
    private ImageView finish_complete_image;
    private TextView finish_complete_txt;
    private TextView finish_complete_info;
    private TextView finish_auth_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_finish_auth);
        // A missing extra leaves result or hint null. A null result matches none of the branches
        // in initView, and a null hint is shown as the text "null" because of the string
        // concatenation.
        Intent intent = getIntent();
        result = intent.getStringExtra("RESULT");
        hint = intent.getStringExtra("HINT");
    }

    @Override
    public void initView() {
        finish_complete_image = (ImageView) findViewById(R.id.finish_complete_image);
        finish_complete_txt = (TextView) findViewById(R.id.finish_complete_txt);
        finish_complete_info = (TextView) findViewById(R.id.finish_complete_info);
        finish_auth_btn = (TextView) findViewById(R.id.finish_auth_btn);

        //进行展示
        finish_complete_info.setText(hint + "");
        // drawable stays null when result is not SUCCESS, FAIL or ING, so the image background is
        // cleared. The SUCCESS branch changes only the button label and icon, so
        // finish_complete_txt keeps whatever text the layout gives it.
        Drawable drawable = null;
        if ("SUCCESS".equals(result)) {
            finish_auth_btn.setText("确认");
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_finish_compete_success);
        } else if ("FAIL".equals(result)) {
            finish_auth_btn.setText("重新提交");
            finish_complete_txt.setText("审核失败");
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_finsh_compete_fail);
        } else if ("ING".equals(result)) {
            finish_auth_btn.setText("知道了");
            finish_complete_txt.setText("审核中");
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_finsh_compete_ing);
        }
        finish_complete_image.setBackground(drawable);
        // The activity is the listener here and for the back control, and onClick tells them apart
        // by view id.
        finish_auth_btn.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("审核提示");
        title_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.finish_auth_btn:
                // Each of the three known results closes the screen. Any other result value makes
                // the button do nothing.
                if ("SUCCESS".equals(result)) {
                    finish();
                } else if ("FAIL".equals(result)) {
                    finish();
                } else if ("ING".equals(result)) {
                    finish();
                }
                break;
        }
    }
}
