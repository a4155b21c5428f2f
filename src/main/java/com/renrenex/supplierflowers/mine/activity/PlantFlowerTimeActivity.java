/*
 * Shows the plant-flower time list. initData posts to the plant-flower endpoint and, once
 * IsSuccess accepts the reply, fillData attaches a PlantFlowerTimeAdapter to the list view. The
 * reply body is not read; the adapter is created with null as its second argument. Only the title
 * back button gets a click listener, and it calls quitPage.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.adapter.PlantFlowerTimeAdapter;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上花时间
 */

public class PlantFlowerTimeActivity extends BaseActivity {
    private TextView plant_flower_save;  //保存
    private ListView plant_flower_time_lv;
    private PlantFlowerTimeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_flower_time);
    }

    @Override
    public void initView() {
        plant_flower_save = (TextView) findViewById(R.id.plant_flower_save);
        plant_flower_time_lv = (ListView) findViewById(R.id.plant_flower_time_lv);
    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("上花时间");
        title_back.setOnClickListener(this);

    }

    @Override
    public void initData() {
        // The request is made only when connected, and the stored session id goes out as the
        // JSESSIONID cookie.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.MINE_PLANT_FLOWER);
            AntLog.e("categoryList_url", HttpUrl.MINE_PLANT_FLOWER);
            String cookieStr = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookieStr);
            params.setUseCookie(true);
            // Device headers are added only when a non-empty deviceId is stored in preferences,
            // and that stored value is the one passed in.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    if (IsSuccess.isSuccess(result, PlantFlowerTimeActivity.this)) {
                        fillData();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The dialog is closed on success and on error, and again in onFinished, so
                    // every outcome ends with it closed.
                    mLoadingDialog.close();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                }
            });
        }
    }

    private void fillData() {
        // Each accepted reply builds a new adapter that replaces any earlier one.
        adapter = new PlantFlowerTimeAdapter(this, null);
        plant_flower_time_lv.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                quitPage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go straight to the base class, so the back key keeps its default behaviour.
        return super.onKeyDown(keyCode, event);
    }

    private void quitPage() {
    }

}
