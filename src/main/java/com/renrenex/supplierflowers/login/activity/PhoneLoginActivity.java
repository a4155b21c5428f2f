/*
 * Runs a phone-number sign-in screen: the user types a number, requests a code, then submits the
 * number and code to the login endpoint. Both requests go through the xUtils HTTP client, with
 * headers from SetRequestHeader built from the device id read in initFindView. Each success
 * handler copies the JSESSIONID cookie from the shared cookie store into preferences under
 * "Cookie". The inner TimeCount timer locks the code button for 30 seconds after each code
 * request. Only a login result that IsSuccess accepts opens MainActivity and closes this screen.
 */
package com.renrenex.supplierflowers.login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;

import java.net.HttpCookie;
import java.util.List;

import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Phone field, read and trimmed by both initLogin and getIndenifity.
     */
    private EditText mInputPhone;
    /**
     * Code field; its text is sent as the "password" body parameter.
     */
    private EditText mInputIdentif;

    /**
     * Code-request button; TimeCount rewrites its text, colour, background and clickability.
     */
    private TextView login_getidentif;
    private Button mLogin;
    private TextView login_hint_txt;
    /**
     * Last JSESSIONID value taken from the cookie store, also saved to preferences.
     */
    private String myCookie;
    /**
     * Each request creates a new dialog here, and its callbacks close whichever dialog the field
     * holds when they run.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * A single timer, built in onCreate, started on each code request and cancelled in onDestroy.
     */
    private TimeCount time;
    /**
     * Set to the trimmed number on every code tap, including empty or badly sized input.
     */
    private String getIndenfityPhoneNumber = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        // Runs for 30000 ms and ticks every 1000 ms, so the button stays locked for about 30
        // seconds.
        time = new TimeCount(30000, 1000);// 构造CountDownTimer对象
        initFindView();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from touching the button after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                initLogin();
                break;
            case R.id.forgit_psw_tv:// 忘记密码
                Intent intent = new Intent(this, ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.login_getidentif: // 获取验证码
                getIndenifity();
                break;
            default:
                break;
        }

    }

    /**
     * Push registration id, refreshed just before each request is built.
     */
    private String registration;
    private TelephonyManager mTelephonyManager;
    /**
     * Read once in initFindView and passed to the header setup of every request.
     */
    private String deviceId;

    private void initFindView() {
        mInputPhone = (EditText) findViewById(R.id.user_name_et);
        mInputIdentif = (EditText) findViewById(R.id.user_pass_et);
        login_getidentif = (TextView) findViewById(R.id.login_getidentif);

        mLogin = (Button) findViewById(R.id.login_btn);
        login_hint_txt = (TextView) findViewById(R.id.login_hint_txt);
        mLogin.setOnClickListener(this);
        login_getidentif.setOnClickListener(this);
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getDeviceId can return null or empty. Only a non-empty id is stored under "deviceId",
        // but the raw value is still used for request headers.
        deviceId = mTelephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            MySharedPreferences.putString(this, "deviceId", deviceId);
        }
        AntLog.e("deviceId", deviceId);

        setHintTxetClick();

    }

    /**
     * 设置 textview for click
     */
    private void setHintTxetClick() {

        // The plain hint is set first and the link is appended after it, so only the bracketed
        // agreement title responds to taps.
        String hint = "温馨提示:未注册宜花供鲜花账号的手机号,登陆时将自动注册,切代表您已同意";
        login_hint_txt.setText(hint);
        SpannableString span = new SpannableString("《用户服务协议》");
        // The span covers the whole title, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge from joining the link.
        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PhoneLoginActivity.this, UserSerViceActivity.class);
                startActivity(intent);

            }

            @Override
            public void updateDrawState(TextPaint ds) {

                // super applies the default link style, and the colour set after it replaces the
                // link colour with blue.
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE); // 自己想要的颜色
            }

        }, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        login_hint_txt.append(span);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        login_hint_txt.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 登陆账号
     */
    private void initLogin() {
        // Both values are trimmed, so input made only of spaces counts as empty.
        final String phone = mInputPhone.getText().toString().trim();
        final String identfy = mInputIdentif.getText().toString().trim();
        // The registration id is read again on every login attempt. The code request reads it
        // again as well.
        registration = JPushInterface.getRegistrationID(PhoneLoginActivity.this);


        // Checks run in order: empty phone, then empty code. Unlike the code request, there is no
        // length check here.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(identfy)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            // When there is no connection, nothing is sent and no message is shown.
            if (MyHttpUtils.isConnnected(this)) {

                mLoadingDialog = new LoadingDialog(PhoneLoginActivity.this);
                mLoadingDialog.show();

                // The body carries username, the code as password, and registerId.
                RequestParams params = new RequestParams(Constants.BaseUrl + "/supply/ef/appLogin.do");
                AntLog.e("login_url", Constants.BaseUrl + "/supply/ef/appLogin.do");
                SetRequestHeader.setRequestParamsHeaders(PhoneLoginActivity.this, params, deviceId);
                params.addBodyParameter("username", phone);
                params.addBodyParameter("password", identfy);
                params.addBodyParameter("registerId", registration);

                x.http().post(params, new HttpCommonCallbackLitener() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        LogUtil.show(" ------------- 登陆 = " + result);
                        mLoadingDialog.close();

                        //拿到cookies
                        DbCookieStore instance = DbCookieStore.INSTANCE;
                        // The store is shared across requests and every cookie in it is scanned.
                        // If more than one is named JSESSIONID, the last one scanned overwrites
                        // the earlier value.
                        List<HttpCookie> cookies = instance.getCookies();
                        for (HttpCookie cook : cookies) {
                            String name = cook.getName();
                            String value = cook.getValue();
                            if ("JSESSIONID".equals(name)) {
                                myCookie = value;
                                MySharedPreferences.putString(PhoneLoginActivity.this, "Cookie", myCookie);
                            }
                        }


                        // The cookie is saved before this check, so it is kept even when the
                        // result reports failure.
                        boolean isSussess = IsSuccess.isSuccess(result);
                        if (isSussess) {
                            Gson gson = new Gson();

                            // finish() removes the login screen, so Back from MainActivity does
                            // not return here.
                            Intent intent = new Intent(PhoneLoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Any throwable closes the dialog and shows the toast.
                        mLoadingDialog.close();
                        Toast.makeText(PhoneLoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();

                    }
                });


            }
        }
    }

    /**
     * Validates the number and, when a connection exists, starts the lockout timer and posts the
     * number with the push id. A length from 10 to 12 passes: 11 digits is accepted, while 9 or 13
     * shows the format toast.
     */
    public void getIndenifity() {
        String phone = mInputPhone.getText().toString().trim();
        getIndenfityPhoneNumber = phone;
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(PhoneLoginActivity.this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (phone.length() < 10 || phone.length() > 12) {
            Toast.makeText(PhoneLoginActivity.this, "您输入的手机号格式不正确，请检查", Toast.LENGTH_SHORT).show();
        } else {
            if (MyHttpUtils.isConnnected(this)) {
                // The timer starts before the request is sent, so the button stays locked even if
                // the request later fails.
                time.start();

                org.xutils.common.util.LogUtil.i(" 获取验证码  phone =  " + phone + " HttpCoreUrl.get_identifyingcode  ");

                mLoadingDialog = new LoadingDialog(PhoneLoginActivity.this);
                mLoadingDialog.show();

                RequestParams params = new RequestParams(Constants.BaseUrl + "/supply/ef/appLogin.do");
                AntLog.e("login_url", Constants.BaseUrl + "/supply/ef/appLogin.do");
                SetRequestHeader.setRequestParamsHeaders(PhoneLoginActivity.this, params, deviceId);
                params.addBodyParameter("username", phone);
                // The push id is read again here because this request can run before any login
                // attempt.
                registration = JPushInterface.getRegistrationID(PhoneLoginActivity.this);
                params.addBodyParameter("registerId", registration);

                x.http().post(params, new HttpCommonCallbackLitener() {

                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);

                        LogUtil.show(" ------------- 登陆 = " + result);
                        mLoadingDialog.close();

                        //拿到cookies
                        DbCookieStore instance = DbCookieStore.INSTANCE;
                        List<HttpCookie> cookies = instance.getCookies();
                        // Same JSESSIONID capture as the login callback, so the session cookie is
                        // kept from the code request too.
                        for (HttpCookie cook : cookies) {
                            String name = cook.getName();
                            String value = cook.getValue();
                            if ("JSESSIONID".equals(name)) {
                                myCookie = value;
                                MySharedPreferences.putString(PhoneLoginActivity.this, "Cookie", myCookie);
                            }
                        }

                        boolean isSussess = IsSuccess.isSuccess(result);
                        if (isSussess) {

                        }


                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        // Closing the dialog does not stop the timer, so the button stays locked
                        // until it finishes.
                        mLoadingDialog.close();
                        Toast.makeText(PhoneLoginActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    /**
     * 验证码button 防抖动CountDownTimer回调
     */
    class TimeCount extends CountDownTimer {
        /**
         * Total length and tick interval are both in milliseconds and are passed straight to
         * CountDownTimer.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕
            // When the countdown ends, the button gets the retry label, the enabled background and
            // its click handling back.
            login_getidentif.setText("重新验证");
            login_getidentif.setClickable(true);
            login_getidentif.setTextColor(getResources().getColor(R.color.white));
            login_getidentif.setBackgroundResource(R.drawable.login_verification_bg);
            login_getidentif.setTextSize(13);
            login_getidentif.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程
            // Every tick reapplies the locked state, so the button stays unclickable for the whole
            // countdown.
            login_getidentif.setClickable(false);// 防止重复点击
            // Integer division drops the remainder: 29999 ms left shows 29, and 1500 ms left shows
            // 1.
            login_getidentif.setText(millisUntilFinished / 1000 + "秒后重新发送");
            login_getidentif.setTextColor(getResources().getColor(R.color.white));
            login_getidentif.setBackgroundResource(R.drawable.login_verification_unbg);
            login_getidentif.setTextSize(13);

        }
    }
}
