/*
 * Runs the account registration screen: the user enters a phone number, asks for a verification
 * code, types the code and a password twice, and the form is posted to the server with xUtils.
 * onCreate builds a 30-second countdown and wires the views, and text watchers enable the get-code
 * and submit buttons from input lengths. getIdentify records the phone it requested for, starts
 * the countdown and posts the code request. submit validates the fields and, on a successful
 * reply, opens CompleteInforActivity with the returned admin user id and phone.
 * getIndenfityPhoneNumber links the two requests, and the countdown is cancelled in onDestroy.
 */
package com.renrenex.supplierflowers.login.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.bean.RegisterAccountBean;
import com.renrenex.supplierflowers.login.bean.ValiDataCodeBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterAccountActivity extends BaseFragmentActivity {
    private RelativeLayout regist_title_close;
    private EditText user_name_et;
    private EditText user_pass_et;
    private EditText login_identif_et;
    private EditText user_pass_et_again;
    private TextView regist_service_rete;
    private ImageView regist_phone_clear;
    private TextView login_getidentif;
    /**
     * Countdown shared between getIdentify, which starts it, and onDestroy, which cancels it.
     */
    private TimeCount time;
    private RegisterAccountBean accountBean;
    private ValiDataCodeBean codeBean;
    /**
     * Phone number last passed to getIdentify; while it is empty, submit skips its same-number
     * check.
     */
    private String getIndenfityPhoneNumber = "";
    private TextView register_submit;
    /**
     * Scratch holder for the submit button's text color, rewritten by the code watcher on every
     * change.
     */
    int colorTxt;


    //  界面的生命周期函数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_account);
        // 30000 ms in 1000 ms steps gives roughly one onTick per second for thirty seconds before
        // onFinish re-enables the code button.
        time = new TimeCount(30000, 1000);// 构造CountDownTimer对象
        // Both setup methods look views up by id, so they must run after setContentView.
        initTitle();
        initView();

    }

    @Override
    protected void onDestroy() {
        if (time != null) {
            // Stops pending onTick and onFinish callbacks, which would otherwise keep writing to
            // this activity's views after it is destroyed.
            time.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        register_submit = (TextView) findViewById(R.id.register_submit);
        // The activity itself is the click listener for every button, and onClick dispatches on
        // the view id.
        register_submit.setOnClickListener(this);
        regist_phone_clear = (ImageView) findViewById(R.id.regist_phone_clear);
        login_getidentif = (TextView) findViewById(R.id.login_getidentif);
        login_identif_et = (EditText) findViewById(R.id.login_identif_et);
        user_pass_et = (EditText) findViewById(R.id.user_pass_et);
        user_pass_et_again = (EditText) findViewById(R.id.user_pass_et_again);
        user_name_et = (EditText) findViewById(R.id.user_name_et);
        regist_service_rete = (TextView) findViewById(R.id.regist_service_rete);
        login_getidentif.setOnClickListener(this);
        regist_service_rete.setOnClickListener(this);
        regist_phone_clear.setOnClickListener(this);
        // Must run after the setOnClickListener calls, because setting a listener marks a view
        // clickable; this call turns the code and submit buttons back off until the input
        // qualifies.
        setEditTextState();
    }

    private void setEditTextState() {
        //设置按钮初始不能被点击
        login_getidentif.setClickable(false);
        register_submit.setClickable(false);

        //验证码输入4位或6位，且手机号超过10位，按钮可以点击
        login_identif_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The code is measured untrimmed and the phone trimmed; for example code "1234"
                // with phone "13800138000" (11 characters) enables submit, while code "12345"
                // disables it. Only code edits re-run this test, so the phone is read as it stands
                // at that moment.
                if ((s.toString().length() == 4 || s.toString().length() == 6) && user_name_et.getText().toString().trim().length() > 10) {
                    //当长度满足条件是设置按钮能被点击
                    register_submit.setClickable(true);
                    // The text color follows the clickable state, so the user sees whether submit
                    // is active.
                    colorTxt = ContextCompat.getColor(RegisterAccountActivity.this,
                            R.color.item_fir_txt_color);
                    register_submit.setTextColor(colorTxt);

                } else {
                    //当长度不满足条件是设置按钮不能被点击
                    register_submit.setClickable(false);
                    colorTxt = ContextCompat.getColor(RegisterAccountActivity.this,
                            R.color.txt_color_little_gray);
                    register_submit.setTextColor(colorTxt);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        user_name_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    //有输入时显示清除按钮
                    regist_phone_clear.setVisibility(View.VISIBLE);
                } else {
                    //无输入时隐藏清除按钮
                    regist_phone_clear.setVisibility(View.GONE);
                }
                // The untrimmed length must exceed 10, so an 11-digit number enables get-code and
                // swaps in the white background. Editing the text during a countdown can re-enable
                // the button until the next onTick disables it again.
                if (s.toString().length() > 10) {
                    login_getidentif.setClickable(true);
                    Drawable drawable = ContextCompat.getDrawable(RegisterAccountActivity.this, R.drawable.table_white_bg);
                    login_getidentif.setBackground(drawable);
                } else {
                    login_getidentif.setClickable(false);
                    Drawable drawable = ContextCompat.getDrawable(RegisterAccountActivity.this, R.drawable.login_verification_unbg);
                    login_getidentif.setBackground(drawable);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initTitle() {
        regist_title_close = (RelativeLayout) findViewById(R.id.regist_title_close);
        regist_title_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_getidentif:
                //发送获取验证码的请求
                getIdentify();
                break;
            case R.id.regist_title_close://关闭
                finish();
                break;
            case R.id.regist_phone_clear://清空手机号
                // Clearing the text fires the phone watcher, which hides this clear button and
                // disables get-code.
                user_name_et.setText("");
                break;
            case R.id.register_submit://注册提交
                submit();
                break;
            case R.id.regist_service_rete://服务条款
                startActivity(new Intent(this, RegisterServiceRuteActivity.class));
                break;
        }
    }

    /**
     * Checks the inputs in a fixed order and shows a toast for the first failure: phone, match
     * with the code's phone, code, password, repeat, equality, length. The registration is posted
     * only when every check passes and a connection exists.
     */
    private void submit() {
        String phone = user_name_et.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 10 || phone.length() > 11) {
            Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isEmpty(getIndenfityPhoneNumber) && !getIndenfityPhoneNumber.equals(phone)) {
            Toast.makeText(this, "与获取验证码的手机号码不相同", Toast.LENGTH_SHORT).show();
        } else {
            String identify = login_identif_et.getText().toString().trim();
            if (TextUtils.isEmpty(identify)) {
                Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                String pass = user_pass_et.getText().toString().trim();
                if (TextUtils.isEmpty(pass)) {
                    Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                } else {
                    String passAgain = user_pass_et_again.getText().toString().trim();
                    if (TextUtils.isEmpty(passAgain)) {
                        Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
                    } else if (!pass.equals(passAgain)) {
                        Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
                    } else if (pass.length() < 6) {
                        Toast.makeText(this, "请确保您的密码至少6位以上", Toast.LENGTH_SHORT).show();
                    } else {
                        //判断网络连接
                        boolean connnected = MyHttpUtils.isConnnected(this);
                        // With no connection, this class shows no message and sends nothing.
                        if (connnected) {
                            if (mLoadingDialog != null) {
                                mLoadingDialog.show();
                            }
                            RequestParams requestParams = new RequestParams(HttpUrl.REGIST_ACCOUNT);
                            LogUtil.show("----------------" + HttpUrl.REGIST_ACCOUNT);
                            String cookie = MySharedPreferences.getString(this, "Cookie", null);
                            // The session id saved under "Cookie" is sent as JSESSIONID, matching
                            // the header sent with the code request.
                            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                            requestParams.setUseCookie(true);
                            requestParams.addBodyParameter("app", "android");
                            requestParams.addBodyParameter("phone", phone);
                            requestParams.addBodyParameter("validateCode", identify);
                            requestParams.addBodyParameter("firstPassword", pass);
                            requestParams.addBodyParameter("secordPassword", passAgain);
                            // SetRequestHeader adds further headers built from the application
                            // context and device id.
                            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
                            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                                @Override
                                public void onSuccess(String result) {
                                    super.onSuccess(result);
                                    mLoadingDialog.close();
                                    LogUtil.show(" json ===  注册   " + result);
                                    // The reply is parsed into RegisterAccountBean only after
                                    // IsSuccess accepts it; if data is null, the screen stays
                                    // open.
                                    boolean success = IsSuccess.isSuccess(result, RegisterAccountActivity.this);
                                    if (success) {
                                        //解析数据
                                        accountBean = gson.fromJson(result, RegisterAccountBean.class);
                                        RegisterAccountBean.DataBean data = accountBean.getData();
                                        if (data != null) {
                                            int adminUserId = data.getAdminUserId();
                                            //传递参数填写业务代表号信息
                                            Intent intent = new Intent(RegisterAccountActivity.this, CompleteInforActivity.class);
                                            // The numeric id travels as a String extra ("" + id),
                                            // so the receiving activity must read it as a string.
                                            intent.putExtra("AdminUserId", "" + adminUserId);
                                            intent.putExtra("Phone", "" + phone);
                                            startActivity(intent);
                                            //关闭界面
                                            finish();
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    super.onError(ex, isOnCallback);
                                    mLoadingDialog.close();
                                    LogUtil.show(" json ===  注册失败   " + ex.getMessage());
                                }

                                @Override
                                public void onFinished() {
                                    // xUtils calls onFinished after onSuccess or onError, so the
                                    // dialog is closed again on every completion path.
                                    super.onFinished();
                                    mLoadingDialog.close();
                                    LogUtil.show(" json ===  注册完成   ");
                                }

                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Stores the typed phone before validating it, so even an empty or rejected number replaces
     * the one submit compares against.
     */
    public void getIdentify() {
        String phone = user_name_et.getText().toString().trim();
        getIndenfityPhoneNumber = phone;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 10 || phone.length() > 12) {
            Toast.makeText(this, "您输入的手机号格式不正确，请检查", Toast.LENGTH_SHORT).show();
        } else {
            //判断网络连接
            boolean connnected = MyHttpUtils.isConnnected(this);
            if (connnected) {
                // The countdown starts before the request is sent and whatever its outcome,
                // locking the button for about 30 seconds.
                time.start();
                RequestParams requestParams = new RequestParams(HttpUrl.GET_IDENFITY);
                LogUtil.show("----------------" + HttpUrl.GET_IDENFITY);
                String cookie = MySharedPreferences.getString(this, "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                requestParams.addBodyParameter("app", "android");
                requestParams.addBodyParameter("phone", phone);
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        LogUtil.show(" json ===  注册验证码   " + result);
                        boolean success = IsSuccess.isSuccess(result, RegisterAccountActivity.this);
                        if (success) {
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mLoadingDialog.close();
                        LogUtil.show(" json ===  注册验证码失败   " + ex.getMessage());
                    }

                    @Override
                    public void onFinished() {
                        super.onFinished();
                        mLoadingDialog.close();
                        LogUtil.show(" json ===  注册验证码完成   ");
                    }

                });
            }
        }
    }

    /**
     * Inner class, so its callbacks can reach login_getidentif and the activity's resources
     * directly.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

            login_getidentif.setText("重新验证");
            login_getidentif.setTextColor(getResources().getColor(R.color.item_fir_txt_color));
            login_getidentif.setBackgroundResource(R.drawable.table_white_bg);
            login_getidentif.setTextSize(13);
            // Makes the button clickable again so that a new code can be requested.
            login_getidentif.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            login_getidentif.setClickable(false);
            // Integer division drops the fraction; for example 12,400 ms remaining shows as 12.
            login_getidentif.setText(millisUntilFinished / 1000 + "秒后重新发送");
            login_getidentif.setTextColor(getResources().getColor(R.color.white));
            login_getidentif.setBackgroundResource(R.drawable.login_verification_unbg);
            login_getidentif.setTextSize(13);

        }
    }
}
