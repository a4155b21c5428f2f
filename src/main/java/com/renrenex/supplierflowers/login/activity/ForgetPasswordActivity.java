/*
 * Resets a forgotten password by SMS code. The user types a phone number and asks for a code, then
 * sends the code with a new password. checkPhone cleans and checks the phone for both requests.
 * getCode posts the phone, and on a "0000" reply it starts runTime on the shared static handler,
 * which counts down on the send button once a second. confirm checks the fields locally, then
 * posts phone, password and code, and closes the screen when the server reports success. Both
 * requests carry headers built with the device ID read once in initFindView.
 */
package com.renrenex.supplierflowers.login.activity;

import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoBaseBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.FixPassBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CommonUtils;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText mCode;
    private EditText mNewPass;
    private EditText mConfirmNewPass;
    private Button mSendCode;
    private Button mSave;
    private RelativeLayout title_back;
    private TextView title_txt;
    private EditText mPhone;
    /**
     * Created once at setup; only confirm shows it, and both of that request's callbacks close it.
     */
    private LoadingDialog mLoadingDialog;
    private String deviceId;
    private TelephonyManager mTelephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initFindView();
    }

    @Override
    protected void onDestroy() {
        // The handler is static and outlives this instance, so pending countdown ticks, which
        // touch this screen's button, are removed here before the activity goes away.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initFindView() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        mPhone = (EditText) findViewById(R.id.et_phone);
        mCode = (EditText) findViewById(R.id.et_code);
        mNewPass = (EditText) findViewById(R.id.et_new_pass);
        mConfirmNewPass = (EditText) findViewById(R.id.et_confirm_pass);
        mSendCode = (Button) findViewById(R.id.btn_send_code);
        mSave = (Button) findViewById(R.id.btn_save);

        title_txt.setText("忘记密码");
        title_back.setOnClickListener(this);
        mSendCode.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mLoadingDialog = new LoadingDialog(this);
        mTelephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        // The ID is read once here and reused in the request headers of both posts on this screen.
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId", deviceId);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.btn_send_code:
                getCode();
                break;
            case R.id.btn_save:
                confirm();
                break;
        }
    }

    private void getCode() {
        String phone = checkPhone();
        // checkPhone has already toasted the reason, so returning here sends nothing.
        if (phone == null) {
            return;
        }
        AntLog.e("phone", phone);
        // The code request goes out only when MyHttpUtils reports a connection.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/modifyAcquireCode.do");
            AntLog.e("getKey_url", Constants.BaseUrl + "/modifyAcquireCode.do");
            requestParams.addBodyParameter("phone", phone);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("getKey", result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<InfoBaseBean>() {
                    }.getType();
                    InfoBaseBean mBaseBean = gson.fromJson(result, type);
                    // "0000" is treated as success; any other code shows the server's own message
                    // and leaves the button enabled.
                    if (mBaseBean.getCode().equals("0000")) {
                        Toast.makeText(ForgetPasswordActivity.this, "验证码发送成功！", Toast.LENGTH_SHORT).show();
                        // Posting runs runTime at once: the first tick lowers count from 60 to 59,
                        // shows it on the button, disables the button and schedules the next tick
                        // a second later.
                        mHandler.post(runTime);
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    AntLog.e("请求失败");
                }
            });
        }
    }

    /**
     * Checks run in a fixed order: phone, code, new password, confirmation, password format, then whether
     * the two passwords match. Only the first failure is toasted, and a request is sent only if
     * all of them pass.
     */
    private void confirm() {
        String phone = checkPhone();
        if (phone == null) {
            return;
        }
        String code = mCode.getText().toString().trim();
        String secret = mNewPass.getText().toString().trim();
        String confirmSecret = mConfirmNewPass.getText().toString().trim();
        // b accepts six or more digits only; c accepts six or more letters and digits that are
        // neither all digits nor all letters. For example, "123456" passes b, "abc123" passes c,
        // and "abcdef" passes neither.
        boolean b = secret.matches("^\\d{6,}$");
        boolean c = secret.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,}$");
        boolean isEmpty = false;
        boolean isMatch = false;
        if (!TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(code)
                && !TextUtils.isEmpty(secret)) {
            isEmpty = true;
        }
        if (phone != null && phone.matches("^1[3|4|5|7|8][0-9]\\d{8}$")
                && secret.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,}$")) {
            isMatch = true;
        }
        AntLog.e("isEmpty=", isEmpty + "     isMatch=" + isMatch);
        AntLog.e("find=", b + "     c=" + c);
        AntLog.e("find2=", (!b || c) + "");


        // d is the format gate used in the checks below: a password passes if either b or c holds,
        // so all-digit and mixed passwords are accepted and all-letter ones are rejected.
        boolean d = false;
        if ((b || c)) {
            d = true;
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(ForgetPasswordActivity.this, "验证码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(secret)) {
            Toast.makeText(ForgetPasswordActivity.this, "新密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(confirmSecret)) {
            Toast.makeText(ForgetPasswordActivity.this, "确认密码不能为空！", Toast.LENGTH_SHORT).show();
        } else if (!d) {
            Toast.makeText(ForgetPasswordActivity.this, "密码必须为6到16为数字和字母！", Toast.LENGTH_SHORT).show();
        } else if (!secret.equals(confirmSecret)) {
            Toast.makeText(ForgetPasswordActivity.this, "确认密码和密码不一致！", Toast.LENGTH_SHORT).show();
        } else if (MyHttpUtils.isConnnected(this)) {
            // The dialog is shown before the post; onSuccess and onFinished both close it.
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/checkMessageCode.do");
            AntLog.e("find_url", Constants.BaseUrl + "/checkMessageCode.do");
            requestParams.addBodyParameter("phone", phone);
            requestParams.addBodyParameter("password", secret);
            requestParams.addBodyParameter("code", code);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("find", result);
                    LogUtil.show(" -------------------- result = " + result);
                    // Closed before parsing, so the dialog goes away whatever the reply says.
                    mLoadingDialog.close();
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<FixPassBean>() {
                    }.getType();
                    FixPassBean mFixPassBean = gson.fromJson(result, type);
                    // On "0000" the screen finishes and the user returns to the activity that
                    // opened it; otherwise the server message is shown and the fields are kept for
                    // another try.
                    if (mFixPassBean.getCode().equals("0000")) {
                        Toast.makeText(ForgetPasswordActivity.this, "修改密码成功！", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ForgetPasswordActivity.this, mFixPassBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // onFinished runs after success and after failure alike, so on a successful
                    // reply close is reached here a second time.
                    mLoadingDialog.close();
                    AntLog.e("请求失败");
                }
            });
        }

    }

    // 验证手机号码
    private String checkPhone() {
        // Returns the phone as digits only, or null after toasting when it is empty or does not
        // match. Callers stop on that null and send nothing.
        String inputPhone = mPhone.getText().toString().trim();
        // Non-digits are stripped before the checks, so "138 0013 8000" or "138-0013-8000" becomes
        // 13800138000.
        inputPhone = inputPhone.replaceAll("[^0-9]", "");
        if (TextUtils.isEmpty(inputPhone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            inputPhone = null;
        } else {
            // The number must be eleven digits: 1, then one of 3, 4, 5, 7 or 8, then nine more
            // digits. For example, 13800138000 passes and 12800138000 fails.
            if (!inputPhone.matches("^1[3|4|5|7|8][0-9]\\d{8}$")) {
                Toast.makeText(this, "您输入的手机号码不合法，请核对后再输入！", Toast.LENGTH_SHORT).show();
                inputPhone = null;
            }
        }
        return inputPhone;
    }

    /**
     * A single handler is shared by every instance of this activity. It is bound to the looper of
     * the thread that initialises the class, and runTime posts itself through it.
     */
    private static Handler mHandler = new Handler();
    private Runnable runTime = new Runnable() {
        // The count lives inside the runnable, so it carries over between ticks and between code
        // requests within one screen.
        private int count = 60;

        @Override
        public void run() {
            // Starting from 60, each tick while count is above 1 decrements it and shows it, so
            // the button reads 59 down to 1 over about 59 seconds. The next tick finds count at 1
            // and takes the else branch.
            if (count > 1) {
                count--;
                // Clearing everything pending before re-posting keeps at most one tick queued.
                mHandler.removeCallbacksAndMessages(null);
                mSendCode.setText(CommonUtils.convertStringWithLocale("%d秒", count));
                mSendCode.setBackgroundResource(R.drawable.send_code_img);
                mSendCode.setTextColor(0xff000000);
                mSendCode.setEnabled(false);
                mHandler.postDelayed(runTime, 1000);
            } else {
                // Resetting here means the next successful code request starts the countdown again
                // from 60.
                count = 60;
                mHandler.removeCallbacksAndMessages(null);
                mSendCode.setText("获取验证码");
                mSendCode.setTextColor(0xffffffff);
                mSendCode.setBackgroundResource(R.color.table_bg_gray);
                mSendCode.setEnabled(true);
            }
        }
    };

}
