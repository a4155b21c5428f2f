/*
 * Lets the user enter a contact phone number and posts it to the server's farmer-edit endpoint.
 * onCreate prefills the field from the "phone" intent extra; when that extra is missing or empty,
 * it focuses the field and shows the keyboard instead. The save button calls save(), which runs
 * checkPhone() first and sends a request only when checkPhone() returns a non-empty digit string.
 * While a request is pending, the button is grayed and disabled, and enableSave() restores it on
 * each failure path. JudgeLogin.isData classifies the server reply as "ok", "login", or a message
 * to show.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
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

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private EditText mEtContent;
    private Button mSave;
    /**
     * Set only when the "phone" extra is non-empty; otherwise it stays null.
     */
    private String mPhone;
    /**
     * Created once in onCreate and shown and closed around each save attempt.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        // Must run before the extra is applied, because it binds mEtContent.
        initFindView();
        mLoadingDialog=new LoadingDialog(this);
        //判断用户手机号是否为空
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {

            mPhone = getIntent().getStringExtra("phone");
            //预先显示输入框中的内容
            mEtContent.setText(mPhone);

        } else {

            // Reached when the "phone" extra is missing or empty, so the field starts blank and
            // gets focus for immediate typing.
            mEtContent.setFocusable(true);
            mEtContent.requestFocus();
            //第一次进该页面时，软件盘处于自动显示状态
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        }
    }

    private void initFindView() {
        mBack = (LinearLayout) this.findViewById(R.id.tool_back);
        mTitle = (TextView) this.findViewById(R.id.tool_title);
        mEtContent = (EditText) this.findViewById(R.id.edit_phone);
        mSave = (Button) this.findViewById(R.id.btn_save);

        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);

        mTitle.setText("联系电话");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:

                finish();
                break;
            case R.id.btn_save:

                save();
                break;
            default:
        }
    }

    /**
     * 确认保存按钮功能
     */
    private void save() {

        // On empty or invalid input, checkPhone shows its own toast and returns null, so save()
        // does nothing further.
        String phone = checkPhone();

        if (!TextUtils.isEmpty(phone)) {

            // Captured before the gray drawable replaces it, so enableSave() can put the original
            // back; it is final so the callbacks below can use it.
            final Drawable saveBackground = mSave.getBackground();
            mSave.setBackgroundResource(R.drawable.button_gray);

            // Blocks repeated taps from sending duplicate requests while one is in flight.
            mSave.setEnabled(false);

            mLoadingDialog.show();
            // When offline, the else branch only closes the dialog and re-enables the button,
            // without showing a message.
            if (MyHttpUtils.isConnnected(this)) {
                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");

                AntLog.e("save_phone_url", Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");

                // The session id stored under "Cookie" in preferences is sent as JSESSIONID.
                String cookie = MySharedPreferences.getString(this, "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);

                //手机号
                requestParams.addBodyParameter("phone", phone);

                // Extra headers are added only when a device id has been stored; otherwise the
                // request carries just the cookie and the phone body parameter.
                if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId",null))){
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,MySharedPreferences.getString(MyApplication.getContext(), "deviceId",null));
                }
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();

                        AntLog.e("save_phone", result);

                        // The reply is reduced to "ok", "login", or any other text, which the last
                        // branch shows unchanged.
                        String getCode = JudgeLogin.isData(result, EditPhoneActivity.this);
                        if (getCode.equals("ok")) {

                            Toast.makeText(EditPhoneActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        } else if (getCode.equals("login")) {
                            // The session needs a fresh login, so this sends an "exit_app"
                            // broadcast and opens LoginPasswordActivity; this screen does not call
                            // finish() itself, and the button stays disabled.
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent2 = new Intent(EditPhoneActivity.this, LoginPasswordActivity.class);
                            startActivity(intent2);
                        } else {
                            Toast.makeText(EditPhoneActivity.this, getCode, Toast.LENGTH_SHORT).show();
                            // Only this generic-failure branch re-enables the button; on "ok" the
                            // activity finishes instead.
                            enableSave(saveBackground);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mLoadingDialog.close();
                        // Network or callback errors close the dialog and restore the button so
                        // the user can retry.
                        enableSave(saveBackground);
                    }
                });
            } else {
                mLoadingDialog.close();
                enableSave(saveBackground);
            }
        }
    }

    /**
     * Reverses the gray, disabled state that save() set, using the drawable captured there.
     */
    private void enableSave(Drawable background) {
        mSave.setBackgroundDrawable(background);
        mSave.setEnabled(true);
    }

    /**
     * 对输入的手机号码进行校验
     */
    private String checkPhone() {

        //各种汉字、字母、标点符号都替换成空，除了数字
        String newStr = mEtContent.getText().toString().trim().replaceAll("[^0-9]", "");
        // Only digits are kept, so "138-1234-5678" becomes "13812345678" and is checked as that.
        // Input with no digits counts as empty. A valid number has 11 digits, starting with 1,
        // with 3 to 9 second. On failure a toast is shown and null is returned.
        if (TextUtils.isEmpty(newStr)) {
            Toast.makeText(EditPhoneActivity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            newStr = null;
        } else if (!newStr.matches("^1[3456789][0-9]\\d{8}$")) {

            Toast.makeText(EditPhoneActivity.this, "您输入的手机号码不合法，请核对后再输入！", Toast.LENGTH_SHORT).show();
            newStr = null;
        }

        // Null for empty or invalid input; otherwise the digits-only string that save() posts as
        // "phone".
        return newStr;
    }
}
