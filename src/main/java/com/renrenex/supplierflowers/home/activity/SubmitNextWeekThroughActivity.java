/*
 * Screen titled "下周产能" for submitting next week's capacity. onCreate sets up the title, then the
 * list and save button, then calls initData. initData posts to HttpUrl.SUBMIT_THROUGHPUT with the
 * saved session cookie and the common device headers while a loading dialog is shown, and calls
 * fillData when IsSuccess accepts the reply. The save button reads the adapter's TestBean list
 * only when an adapter exists. The back button finishes the activity.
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
import com.renrenex.supplierflowers.home.bean.TestBean;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提交下周产能
 */

public class SubmitNextWeekThroughActivity extends BaseFragmentActivity {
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

    /**
     * Called after initTitle, so the save button and back button both route clicks to onClick
     * before the request starts.
     */
    private void initView() {

        submit_throughputlv = (ListView) findViewById(R.id.submit_throughputlv);
        submit_throughput_save = (TextView) findViewById(R.id.submit_throughput_save);

        submit_throughput_save.setOnClickListener(this);
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);

        title_txt.setText("下周产能");
        title_back.setOnClickListener(this);
    }

    private void initData() {
        // Without a connection nothing is requested, no dialog appears and no message is shown.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.SUBMIT_THROUGHPUT);
            LogUtil.show("----------------" + HttpUrl.SUBMIT_THROUGHPUT);
            // The saved value is sent as JSESSIONID; if none is saved, string concatenation makes
            // the header read "JSESSIONID=null".
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            // Adds the common request headers using the device ID kept on the application object.
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(),
                    params, MyApplication.getInstance()
                            .getDeviceId_2());

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // xUtils runs onFinished after onSuccess or onError, so close is called twice
                    // for each request.
                    mLoadingDialog.close();

                    LogUtil.show(" json ===  " + "提交下周产能详情   " + result);
                    // IsSuccess judges the raw response with this activity as context; fillData
                    // runs only when it reports success.
                    if (IsSuccess.isSuccess(result, SubmitNextWeekThroughActivity.this)) {

                        fillData();

                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  " + "提交下周产能失败   " + ex.getMessage());

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  " + "提交下周产能完成   ");
                }
            });
        }
    }

    private void fillData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_throughput_save:
                // 列表尚未加载时没有数据可保存
                if (adapter == null) {
                    break;
                }
                List<TestBean> data = adapter.getData();
                for (int i = 0; i < data.size(); i++) {

                }

                break;
            // The back button in the title bar closes this screen.
            case R.id.title_back:
                finish();
                break;
        }
    }
}
