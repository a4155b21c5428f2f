/*
 * Screen titled "明日产能" for tomorrow's capacity, using the same layout and endpoint as the
 * next-week screen. initData posts to HttpUrl.SUBMIT_THROUGHPUT with the saved cookie and device
 * headers while a loading dialog is shown. It then calls fillData, which attaches a
 * SubmitThroughputAdapter built with null data to the list. onClick handles only the back button.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.SubmitThroughputAdapter;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提交明日产能
 */

public class SubmitTomorrowThroughputActivity extends BaseFragmentActivity {

    private TextView title_txt;
    private RelativeLayout title_back;

    private ListView submit_throughputlv;
    private TextView submit_throughput_save;
    private SubmitThroughputAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_throughput);
        initTitle();
        initView();
        initData();
    }

    private void initView() {

        submit_throughputlv = (ListView) findViewById(R.id.submit_throughputlv);
        submit_throughput_save = (TextView) findViewById(R.id.submit_throughput_save);

        submit_throughput_save.setOnClickListener(this);
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);

        title_txt.setText("明日产能");
        title_back.setOnClickListener(this);
    }

    private void initData() {


        // Without a connection no request is made and no message is shown, but fillData below
        // still runs.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.SUBMIT_THROUGHPUT);
            LogUtil.show("----------------" + HttpUrl.SUBMIT_THROUGHPUT);
            // If no cookie is saved, concatenation sends the header as "JSESSIONID=null".
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            // Adds the common headers using the device ID stored on the application object.
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(),
                    params, MyApplication.getInstance()
                            .getDeviceId_2());

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // onFinished follows onSuccess or onError, so the loading dialog is closed
                    // twice per request.
                    mLoadingDialog.close();

                    LogUtil.show(" json ===  " + "提价产能标题   " + result);
                    if (IsSuccess.isSuccess(result, SubmitTomorrowThroughputActivity.this)) {
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  " + "提价产能失败   " + ex.getMessage());

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  " + "提价产能完成   ");
                }
            });
        }
        // The post is asynchronous, so this runs right after the request is queued and before any
        // response arrives.
        fillData();

    }

    /**
     * Builds the adapter with null as its second argument and attaches it to the ListView; each
     * initData call makes a new adapter.
     */
    private void fillData() {
        adapter = new SubmitThroughputAdapter(this
                , null);
        submit_throughputlv.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        // Only the title back button has a case; clicks on the save button, which is registered in
        // initView, match no case and do nothing.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
