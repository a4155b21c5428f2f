/*
 * Changes the account password. The three fields are checked locally in a fixed order, and the
 * first failing check shows its toast and stops. Only when all checks pass and a connection exists
 * are the old and new passwords posted to /ssc/updatePassWord.do, with the stored session cookie
 * and device headers. Both an "ok" and a "login" response send an "exit_app" broadcast and open
 * LoginPasswordActivity; any other response text is shown as a toast.
 */
package com.renrenex.supplierflowers.supplier.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FixPassActivity extends BaseActivity implements View.OnClickListener{

    private EditText mEtOldPass;
    private EditText mEtNewPass;
    private EditText mEtCommitPass;
    private Button mCommit;

    private LinearLayout mBack;
    private TextView mTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_pass);
        initFindView();
    }

    private void initFindView() {

        mBack = (LinearLayout) findViewById(R.id.tool_back);//关闭按钮
        mTitle = (TextView) findViewById(R.id.tool_title);//标题

        mEtOldPass = (EditText) findViewById(R.id.et_old_pass);//旧密码
        mEtNewPass = (EditText) findViewById(R.id.et_new_pass);//新密码
        mEtCommitPass = (EditText) findViewById(R.id.et_confirm_pass);//确认密码

        mCommit = (Button) findViewById(R.id.mine_btn_save);//提交

        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);

        mTitle.setText("修改密码");
    }

    private void commit() {

        String oldPssword = mEtOldPass.getText().toString().trim();
        String newPassword = mEtNewPass.getText().toString().trim();
        String confirmPassword = mEtCommitPass.getText().toString().trim();

        // Three patterns over the trimmed new password, each 6 to 20 chars from [0-9A-Za-z]: mixed
        // letters and digits, digits only, letters only. The format check fails only when none
        // match, so "abc123", "123456" and "abcdef" all pass, while "abc12" (5 chars) and
        // "abc_123" fail.
        boolean matches1 = newPassword.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,20}$");
        boolean matches2 = (newPassword).matches("^\\d{6,20}$");
        boolean matches3 = (newPassword).matches("^([a-zA-Z]){6,20}$");

        AntLog.e("matches1",""+matches1);
        AntLog.e("matches2",""+matches2);
        AntLog.e("matches3",""+matches3);

        // Emptiness is tested after trim, so spaces alone count as empty, and the trimmed values
        // are also what get sent.
        boolean oldPass = TextUtils.isEmpty(oldPssword);
        boolean newPass = TextUtils.isEmpty(newPassword);
        boolean confirmPass = TextUtils.isEmpty(confirmPassword);

        // Order: old empty, new empty, new format, confirm empty, mismatch; a valid new password
        // with an empty confirmation gets the confirm-empty toast, not the mismatch one.
        if (oldPass) {
            Toast.makeText(this, "旧密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!oldPass&&newPass) {
            Toast.makeText(this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
        }else if (!(matches3) && !(matches2) && !(matches1)){

            // Reached only with a non-empty new password, so this toast covers a wrong length or
            // other characters.
            Toast.makeText(this, "密码必须为6-20位数字或字母组成！", Toast.LENGTH_SHORT).show();
        } else if (!oldPass&&!newPass&&confirmPass) {
            Toast.makeText(this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
        }else if(!newPassword.equals(confirmPassword)){
            Toast.makeText(this, "确认密码和新密码输入不一致！", Toast.LENGTH_SHORT).show();
        } else {
            // With no connection, nothing is sent and no message is shown.
            if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
                //创建请求工具类
                RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/updatePassWord.do");
                AntLog.e("fix_pass_url", SupplierConstants.BaseUrl + "/ssc/updatePassWord.do");
                String cookie = (String) MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                //添加请求参数
                requestParams.addBodyParameter("newPassword", newPassword);
                requestParams.addBodyParameter("oldPassword", oldPssword);

                if (!TextUtils.isEmpty(MySharedPreferences.getString(this, "deviceId", null))) {
                    SetRequestHeader.setRequestParamsHeaders(this, requestParams, MySharedPreferences.getString(this, "deviceId", null));
                }

                x.http().post(requestParams, new HttpCommonCallbackLitener() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        AntLog.e("fix_pass", result);
                        String getCode = JudgeLogin.isData(result, MyApplication.getContext());
                        // On success the toast shows first, then the same exit-and-login steps run
                        // as for a "login" code.
                        if (getCode.equals("ok")) {
                            Toast.makeText(FixPassActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            Intent loginIntent1 = new Intent();
                            loginIntent1.setAction("exit_app");
                            sendBroadcast(loginIntent1);
                            Intent loginIntent2 = new Intent(FixPassActivity.this, LoginPasswordActivity.class);
                            startActivity(loginIntent2);

                        }else if(getCode.equals("login")){
                            Intent loginIntent1 = new Intent();
                            loginIntent1.setAction("exit_app");
                            sendBroadcast(loginIntent1);
                            Intent loginIntent2 = new Intent(FixPassActivity.this, LoginPasswordActivity.class);
                            startActivity(loginIntent2);
                        } else {
                            // Any other code is shown as the toast text itself.
                            Toast.makeText(MyApplication.getContext(), getCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.mine_btn_save:
                commit();
                break;
            case R.id.tool_back:
                finish();
                break;
        }
    }
}
