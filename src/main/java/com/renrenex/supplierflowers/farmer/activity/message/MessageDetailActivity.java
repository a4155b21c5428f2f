/*
 * Shows a message detail screen: onCreate binds the title bar and detail views, then posts the
 * "id" extra from the launching Intent to the server. initFindView must run before getData,
 * because getData and its callback close the loading dialog that initFindView creates and shows.
 * The response goes through JudgeLogin.isData, and a "login" code sends the user back to the
 * password login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 消息的详情
 */
public class MessageDetailActivity extends BaseActivity {
    /**
     * Created and shown in initFindView, then closed either in getData's offline branch or once
     * the post callback receives a response.
     */
    private LoadingDialog mLoadingDialog;
    private LinearLayout mBack;
    private TextView mTitle,mTvDetailTitle,mTvInCome,mTvTime,mTvMuch;
    private ListView mLv1,mLv2;
    private int mType;
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        initFindView();
        getData();
    }

    /**
     * The loading dialog is shown before the view lookups so it covers the whole load; the back
     * button finishes the activity without waiting for the request to end.
     */
    private void initFindView() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTvDetailTitle = (TextView) findViewById(R.id.msg_detail_title);
        mTvInCome = (TextView) findViewById(R.id.msg_detail_time);
        mTvTime = (TextView) findViewById(R.id.msg_detail_income);
        mTvMuch = (TextView) findViewById(R.id.msg_detail_money);
        mLv1 = (ListView) findViewById(R.id.msg_detail_lv1);
        mLv2 = (ListView) findViewById(R.id.msg_detail_lv2);
        mTitle.setText("详情");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Reads the "id" extra only when it is non-empty; otherwise mId keeps its current value, which
     * is null on a freshly created activity.
     */
    private void getData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            mId=getIntent().getStringExtra("id");
            AntLog.e("mOrderID", mId);
        }
        // When offline, no request is sent and the loading dialog opened in initFindView is
        // closed.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef");
            AntLog.e("supplier_order_url", Constants.BaseUrl + "/supply/ef");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The saved session value is sent as a JSESSIONID cookie header, and setUseCookie lets
            // the HTTP library also attach cookies it holds.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("id", mId);
            // Extra device headers are added only when a non-empty deviceId has been saved; the
            // preference is read once for the check and again for the value passed on.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The dialog is closed before the result code is examined, so it is dismissed
                    // whatever code JudgeLogin returns.
                    mLoadingDialog.close();
                    AntLog.e("supplier_order", result);
                    String getCode = JudgeLogin.isData(result, MessageDetailActivity.this);
                    if (getCode.equals("ok")) {
                    } else if (getCode.equals("login")) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("exit_app");
                        sendBroadcast(localIntent);
                        Intent intentlogin = new Intent(MessageDetailActivity.this, LoginPasswordActivity.class);
                        startActivity(intentlogin);
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }
}
