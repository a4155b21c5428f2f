/*
 * Logs a user in with phone and password. Text watchers on both fields keep the login button's
 * clickability and colour in step with whether both fields hold text, and a checkbox switches the
 * password between masked and plain. initLogin checks the fields, then posts the phone, password
 * and push registration ID. On the reply it saves the JSESSIONID cookie and routes by userType:
 * "farmer" goes to MainActivity, "supplier" goes to SupplierMainActivity, and "imperfect" goes to
 * CompleteInforActivity. The activity registers itself with MyApplication on create and clears
 * that registration when it finishes after a farmer or supplier login.
 */
package com.renrenex.supplierflowers.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.bean.NewLoginBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.SupplierMainActivity;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;

import java.net.HttpCookie;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

/**
 * onClick overrides a base-class method, and this instance is passed as the click listener for
 * five views, so the base type serves as their listener.
 */
public class LoginPasswordActivity extends BaseFragmentActivity {

    /**
     * The push registration ID is fetched again on each login attempt and sent as registerId.
     */
    private String registration;
    private EditText mInputPhone, mInputPassword;
    private CheckBox mIsVisiablePassword;
    private boolean isHidden = true;
    private Button mLogin;
    private TextView mForgetPassword;
    private ImageView login_phone_clear;
    private TextView regist_account;
    private Animation mShakeAnimation;
    private LoadingDialog mLoadingDialog;
    private NewLoginBean loginBean;
    private TelephonyManager mTelephonyManager;
    private String deviceId;
    /**
     * Holds the JSESSIONID value from the last reply; it is also saved in preferences under
     * "Cookie".
     */
    private String myCookie;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);

        // Registers this screen with the application; the registration is cleared only when a
        // farmer or supplier login finishes it.
        MyApplication.getInstance().setLoginActivity(this);
        initFindView();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.password_check:
                // The checkbox has already changed its checked state when this click arrives, so
                // setVisiablePassword reads the new state.
                setVisiablePassword();
                break;
            case R.id.login_btn:
                initLogin();
                break;
            case R.id.forgit_psw_tv:
                Intent intent2=new Intent(this,ForgetPasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.login_phone_clear:
                mInputPhone.setText("");
                break;
            case R.id.regist_account:
                Intent intent=new Intent(this,RegisterAccountActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checked shows the password as plain text and unchecked masks it. The caret is then moved to
     * the end of the text so typing continues after the last character.
     */
    private void setVisiablePassword() {
        if (mIsVisiablePassword.isChecked()) {
            mInputPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
        } else {
            mInputPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
        }
        isHidden = !isHidden;
        mInputPassword.postInvalidate();
        CharSequence charSequence = mInputPassword.getText();
        // Selection needs a Spannable. An EditText holds an Editable, which is Spannable, so this
        // branch is normally taken.
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    private void initFindView() {
        mInputPhone = (EditText) findViewById(R.id.user_name_et);
        mInputPassword = (EditText) findViewById(R.id.user_pass_et);
        mIsVisiablePassword = (CheckBox) findViewById(R.id.password_check);
        mLogin = (Button) findViewById(R.id.login_btn);
        mForgetPassword = (TextView) findViewById(R.id.forgit_psw_tv);
        regist_account= (TextView) findViewById(R.id.regist_account);
        login_phone_clear= (ImageView) findViewById(R.id.login_phone_clear);

        login_phone_clear.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mForgetPassword.setOnClickListener(this);
        mIsVisiablePassword.setOnClickListener(this);
        regist_account.setOnClickListener(this);

        // Built once and reused for shaking both the phone and the password fields.
        mShakeAnimation = getShakeAnimation(10);
        mTelephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
        deviceId = mTelephonyManager.getDeviceId();
        // Only a non-empty ID is stored under "deviceId", so a previously stored value is kept
        // when none is available now.
        if (!TextUtils.isEmpty(deviceId)) {
            MySharedPreferences.putString(LoginPasswordActivity.this, "deviceId", deviceId);
        }
        AntLog.e("deviceId", deviceId);

        setEditTextState();
    }

    private void setEditTextState() {

        //设置编辑框状态

        mInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon appears as soon as the phone field holds any character and hides
                // when it is emptied.
                if (s.toString().length() >= 1) {
                    login_phone_clear.setVisibility(View.VISIBLE);

                } else {
                    login_phone_clear.setVisibility(View.GONE);

                }

                // The phone length is taken untrimmed from s, while the password is trimmed. For
                // example, a password of three spaces leaves the button unclickable and grey.
                if (s.toString().length() >= 1 && mInputPassword.getText().toString().trim().length() >= 1) {
                    mLogin.setClickable(true);
                    int color = ContextCompat.getColor(LoginPasswordActivity.this, R.color.table_bg_green);
                    mLogin.setTextColor(color);

                } else {
                    mLogin.setClickable(false);
                    int color = ContextCompat.getColor(LoginPasswordActivity.this, R.color.item_sec_txt_color);
                    mLogin.setTextColor(color);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the phone watcher, with the roles swapped: here the typed password is
                // untrimmed and the phone is trimmed.
                if (s.toString().length() >= 1 && mInputPhone.getText().toString().trim().length() >= 1) {
                    mLogin.setClickable(true);
                    int color = ContextCompat.getColor(LoginPasswordActivity.this, R.color.table_bg_green);
                    mLogin.setTextColor(color);

                } else {
                    mLogin.setClickable(false);
                    int color = ContextCompat.getColor(LoginPasswordActivity.this, R.color.item_sec_txt_color);
                    mLogin.setTextColor(color);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initLogin() {
        // A new dialog is created on every attempt, and it is shown only once validation passes.
        String phone = mInputPhone.getText().toString().trim();
        String secret = mInputPassword.getText().toString().trim();

        // Read before the field checks, so it is fetched even when the attempt stops on an empty
        // field.
        registration = JPushInterface.getRegistrationID(this);
        AntLog.e("registration", registration);
        // The phone is checked before the password; the first empty field is toasted and shaken,
        // and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话不能为空哦！", Toast.LENGTH_SHORT).show();
            mInputPhone.startAnimation(mShakeAnimation);
        } else if (TextUtils.isEmpty(secret)) {
            Toast.makeText(this, "密码不为空哦！", Toast.LENGTH_SHORT).show();
            mInputPassword.startAnimation(mShakeAnimation);

        } else if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/appLogin.do");
            AntLog.e("login_url", Constants.BaseUrl + "/supply/ef/appLogin.do");
            // Headers are built from this activity and the device ID read at setup.
            SetRequestHeader.setRequestParamsHeaders(this, requestParams, deviceId);
            requestParams.addBodyParameter("username", phone);
            requestParams.addBodyParameter("password", secret);
            requestParams.addBodyParameter("registerId", registration);

            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.show(" ------------------ 登陆 " + result);
                    // Closed first, so the dialog goes away whatever the reply holds.
                    mLoadingDialog.close();
                    // The cookie store is read after every reply, whether or not the login
                    // succeeded. Any cookie named JSESSIONID is saved under "Cookie", and if
                    // several match, the last one wins.
                    DbCookieStore instance = DbCookieStore.INSTANCE;
                    List<HttpCookie> cookies = instance.getCookies();
                    for (HttpCookie cookie : cookies) {
                        String c = cookie.getName();
                        String cV = cookie.getValue();
                        if ("JSESSIONID".equals(c)) {
                            myCookie = cV;
                            MySharedPreferences.putString(LoginPasswordActivity.this, "Cookie", myCookie);
                        }
                    }

                    // The reply is parsed into NewLoginBean only when IsSuccess accepts it.
                    if (IsSuccess.isSuccess(result, LoginPasswordActivity.this)) {

                        Gson gson = new Gson();
                        loginBean = gson.fromJson(result, NewLoginBean.class);
                        NewLoginBean.DataBean data = loginBean.getData();
                        if (data != null) {
                            // With no data or no userType, nothing further happens and the user
                            // stays on this screen.
                            if (data.getUserType() != null) {
                                String userType = loginBean.getData().getUserType();
                                int adminUserId = loginBean.getData().getAdminUserId();
                                // Farmer and supplier follow the same steps: mark the login as
                                // successful, store the type, open their home screen, finish this
                                // one and drop the application's reference to it.
                                if ("farmer".equals(userType)) {
                                    SharedPrefHelper.getInstance().setLoginSuccess(true);
                                    SharedPrefHelper.getInstance().setLoginUserType(userType);
                                    Intent intent = new Intent(LoginPasswordActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();

                                    MyApplication.getInstance().setLoginActivity(null);
                                } else if ("supplier".equals(userType)) {
                                    SharedPrefHelper.getInstance().setLoginSuccess(true);
                                    SharedPrefHelper.getInstance().setLoginUserType(userType);
                                    Intent intent = new Intent(LoginPasswordActivity.this, SupplierMainActivity.class);
                                    startActivity(intent);
                                    finish();

                                    MyApplication.getInstance().setLoginActivity(null);
                                } else if ("imperfect".equals(userType)) {

                                    // For an "imperfect" account, the login is marked unsuccessful
                                    // and the stored type is cleared. The phone and the admin ID,
                                    // as a string (for example 42 becomes "42"), are passed on.
                                    // This screen stays open and registered, so going back returns
                                    // here.
                                    Intent intent = new Intent(LoginPasswordActivity.this, CompleteInforActivity.class);
                                    SharedPrefHelper.getInstance().setLoginSuccess(false);
                                    SharedPrefHelper.getInstance().setLoginUserType("");
                                    intent.putExtra("Phone", phone);
                                    intent.putExtra("AdminUserId", adminUserId + "");

                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Every error closes the dialog and shows the network toast.
                    mLoadingDialog.close();
                    Toast.makeText(LoginPasswordActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }

            });
        }

    }


    /**
     * Moves the view from 0 to 10 pixels on the x axis. CycleInterpolator turns this into a sine
     * wave repeated counts times, so the offset swings between -10 and 10 pixels. With counts of
     * 10 over 500 ms, each swing lasts 50 ms.
     */
    public Animation getShakeAnimation(int counts) {
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // 指定一个震动饶动的次数
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

}
