/*
 * Shows a planting category screen built from a single POST to the plant-type endpoint. The
 * request carries the stored session id as a cookie, plus device headers when a device id has been
 * saved. A successful reply is parsed with the inherited gson into bean, and then fillData
 * attaches an adapter to the list. The loading dialog is opened just before the request and closed
 * in the success, error and finished callbacks, so one request can close it more than once. The
 * title back button finishes the activity through onClick.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.adapter.PlantingTypeAdapter;
import com.renrenex.supplierflowers.mine.bean.PlantingTypeBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 种植品类页面
 */
public class PlantingTypeActivity extends BaseActivity {
    private EditText planting_search_et;
    private ListView planting_type_lv;

    private PlantingTypeAdapter adapter;
    /**
     * Holds the most recently parsed response. It stays null until a reply passes IsSuccess.
     */
    private PlantingTypeBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_planting_type);
    }

    @Override
    public void initView() {
        planting_search_et = (EditText) findViewById(R.id.planting_search_et);
        planting_type_lv = (ListView) findViewById(R.id.planting_type_lv);

        setEditInputState();
    }

    private void setEditInputState() {
    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);

        title_txt.setText("种植品类");
        title_back.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // With no connection the method returns before the dialog is shown, so nothing is
        // requested and the list stays empty.
        if (!MyHttpUtils.isConnnected(this)) {
            return;
        }

        mLoadingDialog.show();
        RequestParams params = new RequestParams(HttpUrl.MINE_PLANT_TYPE);
        AntLog.e("categoryList_url", HttpUrl.MINE_PLANT_TYPE);
        String cookie = MySharedPreferences.getString(PlantingTypeActivity.this, "Cookie",null);
        // The value saved under the Cookie key in shared preferences is sent as the JSESSIONID so
        // the server can match the logged-in session.
        params.addHeader("Cookie", "JSESSIONID=" + cookie);
        params.setUseCookie(true);
        // Device headers are added only when a non-empty device id is stored. The id is read from
        // preferences once for the check and again for the call.
        if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
        }
        x.http().post(params, new HttpCommonCallbackLitener() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed here and again in onFinished, which also runs after a
                // success.
                mLoadingDialog.close();

                // IsSuccess decides whether the reply is usable. If it is not, nothing is parsed
                // and the list is left as it was.
                if (IsSuccess.isSuccess(result, PlantingTypeActivity.this)) {
                    bean = gson.fromJson(result, PlantingTypeBean.class);
                    fillData();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mLoadingDialog.close();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mLoadingDialog.close();
            }
        });

    }

    private void fillData() {

        adapter=new PlantingTypeAdapter(PlantingTypeActivity.this, null);
        planting_type_lv.setAdapter(adapter);

        adapter.setOnItemLayoutClick(new PlantingTypeAdapter.OnItemLayoutClick() {
            @Override
            public void OnItemClick() {
            }
        });


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title back button is handled, and any other clicked view id falls through
            // with no effect.
            case R.id.title_back:
                finish();
                break;
        }
    }
}
