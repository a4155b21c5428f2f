/*
 * Lets the user change their password by entering the old password and the new one twice, then
 * posting oldPwd and newPwd to the change-password endpoint. initFindView binds the fields and
 * also reads the telephony device id, which commit() passes to SetRequestHeader for the request.
 * commit() shows the loading dialog first, then closes it on each validation failure, when
 * offline, and in both callbacks. Both an "ok" and a "login" reply send the "exit_app" broadcast
 * and open the login screen, so a successful change is followed by signing in again.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class FixPasswordActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private EditText mEtOldPass;
    private EditText mEtNewPass;
    private EditText mEtConfirmPass;
    private Button mBtnSave;
    private LoadingDialog mLoadingDialog;
    /**
     * Read once in initFindView from TelephonyManager and reused as the header value in every
     * commit().
     */
    private String deviceId;
    private TelephonyManager mTelephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_password);
        initFindView();
        initSetDate();
    }

    private void initSetDate() {
        mTitle.setText("修改密码");
    }

    private void initFindView() {

        mBack = (LinearLayout) this.findViewById(R.id.tool_back);
        mTitle = (TextView) this.findViewById(R.id.tool_title);
        mEtOldPass = (EditText) this.findViewById(R.id.et_old_pass);
        mEtNewPass = (EditText) this.findViewById(R.id.et_new_pass);
        mEtConfirmPass = (EditText) this.findViewById(R.id.et_confirm_pass);
        mBtnSave = (Button) this.findViewById(R.id.btn_save);

        mBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        mLoadingDialog=new LoadingDialog(this);

        // 获取deciceid
        mTelephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        // Read during view setup, so it is ready before any save click.
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:

                finish();
                break;
            case R.id.btn_save:

                commit();
                break;
            default:
        }
    }

    private void commit() {

        // The dialog is shown before validation, so every branch below, including each rejected
        // input, must close it again.
        mLoadingDialog.show();
        final String oldPwd = mEtOldPass.getText().toString().trim();
        String newPwd = mEtNewPass.getText().toString().trim();
        String confirmPwd = mEtConfirmPass.getText().toString().trim();
        // The flags are computed once so the chain below can check the fields in order: old, then
        // new, then confirm.
        boolean oldEmpty = TextUtils.isEmpty(oldPwd) ? true : false;
        boolean newEmpty = TextUtils.isEmpty(newPwd) ? true : false;
        boolean confirmEmpty = TextUtils.isEmpty(confirmPwd) ? true : false;

        // Checks stop at the first failure; for example, old "a", new empty and confirm "b" gives
        // the new-password toast, not the mismatch toast.
        if (oldEmpty) {
            mLoadingDialog.close();
            Toast.makeText(FixPasswordActivity.this, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!oldEmpty && newEmpty) {
            mLoadingDialog.close();
            Toast.makeText(FixPasswordActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!oldEmpty && !newEmpty && confirmEmpty) {
            mLoadingDialog.close();
            Toast.makeText(FixPasswordActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!newPwd.equals(confirmPwd)) {
            mLoadingDialog.close();
            Toast.makeText(FixPasswordActivity.this, "确认密码和新密码输入不一致！", Toast.LENGTH_SHORT).show();
        } else if (!oldEmpty && !newEmpty && !confirmEmpty && newPwd.equals(confirmPwd)) {
            // When offline, the else branch only closes the dialog, without showing a message.
            if (MyHttpUtils.isConnnected(this)) {

                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/changePw.do");
                AntLog.e("fix_pass_url", Constants.BaseUrl + "/changePw.do");
                // The stored session id is sent as JSESSIONID, as on the other edit screens.
                String cookie = MySharedPreferences.getString(this, "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);


                //原密码
                requestParams.addBodyParameter("oldPwd", oldPwd);
                //新密码
                requestParams.addBodyParameter("newPwd", newPwd);

                // Unlike the phone screen, headers are set unconditionally, using the id read at
                // startup.
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(),requestParams,deviceId);


                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        AntLog.e("fix_pass", result);

                        mLoadingDialog.close();

                        // The reply is reduced to "ok", "login", or any other text to show.
                        String getCode = JudgeLogin.isData(result, FixPasswordActivity.this);
                        if (getCode.equals("ok")) {
                            Toast.makeText(FixPasswordActivity.this, "修改成功！", Toast.LENGTH_SHORT).show();


                            // A successful change still goes to login: after the toast, this
                            // broadcasts "exit_app" and starts LoginPasswordActivity, without
                            // calling finish() here.
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent2 = new Intent(FixPasswordActivity.this, LoginPasswordActivity.class);
                            startActivity(intent2);
                        } else if (getCode.equals("login")) {

                            // A "login" reply takes the same path as success, but without the
                            // toast.
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent2 = new Intent(FixPasswordActivity.this, LoginPasswordActivity.class);
                            startActivity(intent2);
                        } else {

                            // Any other code is shown unchanged; the fields keep their contents so
                            // the user can retry.
                            Toast.makeText(FixPasswordActivity.this, getCode, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Errors only close the dialog; no message is shown here.
                        mLoadingDialog.close();
                    }

                });
            } else {
                mLoadingDialog.close();
            }
        }
    }
}
