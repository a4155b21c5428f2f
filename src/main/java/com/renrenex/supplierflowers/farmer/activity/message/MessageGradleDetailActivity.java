/*
 * Shows a message detail screen whose layout holds a title, a time, an alert text, a change time,
 * a changed gradle value and a change count. onCreate binds these views and shows a loading dialog
 * in initFindView, then getData posts the "id" extra to the server. The callback closes the dialog
 * and checks the reply with JudgeLogin.isData; on a "login" code it broadcasts exit_app and opens
 * the password login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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
 * 消息升级降级的详情
 */
public class MessageGradleDetailActivity extends BaseActivity {
    /**
     * Shared between initFindView, which creates and shows it, and getData, which closes it
     * offline or when the response arrives.
     */
    private LoadingDialog mLoadingDialog;
    private LinearLayout mBack;
    private TextView mTitle, mTvDetailTitle, mTvTime, mTvGrale, mTvChageTime,mTvChageGradle,mTvChageAllGradle;
    private String mId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_gradle_detail);
        initFindView();
        getData();
    }

    /**
     * Must run before getData, because getData dereferences mLoadingDialog; the back control only
     * finishes the activity and leaves any pending request running.
     */
    private void initFindView() {
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTvDetailTitle = (TextView) findViewById(R.id.msg_gradle_detail_title);
        mTvTime = (TextView) findViewById(R.id.msg_gradle_detail_time);
        mTvGrale = (TextView) findViewById(R.id.msg_gradle_detail_alert);
        mTvChageTime = (TextView) findViewById(R.id.msg_gradle_detail_change_time);
        mTvChageGradle = (TextView) findViewById(R.id.msg_gradle_detail_change_gradle);
        mTvChageAllGradle = (TextView) findViewById(R.id.msg_gradle_detail_change_num);
        mTitle.setText("详情");

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * getData: An empty or missing "id" extra is skipped, so mId stays null on a new activity and
     * that null is what gets posted.
     */
    private void getData() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            mId = getIntent().getStringExtra("id");
            AntLog.e("mOrderID", mId);
        }
        // Without a connection getData closes the loading dialog and sends no request.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef");
            AntLog.e("msg_gradle_url", Constants.BaseUrl + "/supply/ef");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The cookie read from preferences is prefixed with JSESSIONID= and sent as a header,
            // alongside any cookies the library applies because of setUseCookie.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("id", mId);
            // Device headers depend on a saved, non-empty deviceId; when none is stored the
            // request goes out with only the cookie header and the id body parameter.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Closing here, before the code check, dismisses the dialog for every code
                    // returned by JudgeLogin.
                    mLoadingDialog.close();
                    AntLog.e("msg_gradle", result);
                    String getCode = JudgeLogin.isData(result, MessageGradleDetailActivity.this);
                    if (getCode.equals("ok")) {
                    } else if (getCode.equals("login")) {
                        Intent localIntent = new Intent();
                        localIntent.setAction("exit_app");
                        sendBroadcast(localIntent);
                        Intent intentlogin = new Intent(MessageGradleDetailActivity.this, LoginPasswordActivity.class);
                        startActivity(intentlogin);
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }
}
