/*
 * Personal center for a farmer account. Each time the screen resumes, it posts to MAIN_MINE with
 * the stored session cookie, parses the reply into MineCenterBean and fills in the name, phone,
 * ID, points and the status rows for authentication, field and planting. Tapping a row does one of
 * three things: opens another screen, checks the server for a newer app version against the
 * installed version name, or logs out. On logout, a success reply clears the cookie and the login
 * flags, broadcasts "exit_app", opens the login screen and finishes both this activity and the
 * main activity. fillData stores the authentication state in a field, and that field later decides
 * whether the real-authentication row opens anything.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.dialog.UpVersionDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoBaseBean;
import com.renrenex.supplierflowers.farmer.Bean.base.VersionBean;
import com.renrenex.supplierflowers.farmer.activity.feedback.FeedBackActivity;
import com.renrenex.supplierflowers.farmer.activity.h5.Html5Activity;
import com.renrenex.supplierflowers.farmer.activity.mine.FixPasswordActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.GradleDetialActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.MyMessageActivity;
import com.renrenex.supplierflowers.farmer.activity.mine.PlantInfoActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.home.activity.MainActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.mine.bean.MineCenterBean;
import com.renrenex.supplierflowers.mine.view.PersionItemView;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CommonUtils;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.NetStateView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MineCenterActivity extends BaseFragmentActivity {
    private RelativeLayout title_back;
    private PersionItemView mine_information;
    private PersionItemView mine_real_auth;
    private PersionItemView mine_real_area;
    private PersionItemView mine_grow_info;
    private PersionItemView mine_account;
    private PersionItemView mine_finance_info;
    private PersionItemView mine_change_pwd;
    private PersionItemView mine_feek;
    private PersionItemView mine_h5;
    private PersionItemView mine_version;
    private TextView persion_id_point;
    private TextView persion_id_txt;
    private TextView persion_phone_txt;
    private TextView mine_name;
    private PersionItemView mine_quality_stand;
    private PersionItemView mine_message;
    private PersionItemView mine_point_detail;
    private TextView mine_center_exit;
    private NetStateView net_state_view;
    private PersionItemView mine_help;
    /**
     * Holds the last authentication state type from the server. It is 0 until the first successful
     * load, so tapping the real-authentication row before any data arrives opens RealCheckActivity
     * with STATE 0.
     */
    int authenticationStateType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_3);
        // initView runs first because initVersion writes the installed version name into the
        // mine_version row that initView looks up. No profile request is made here; onResume
        // starts the first one.
        initView();
        initVersion();
    }

    private void initView() {
        mine_name = (TextView) findViewById(R.id.mine_name);
        persion_phone_txt = (TextView) findViewById(R.id.persion_phone_txt);
        persion_id_txt = (TextView) findViewById(R.id.persion_id_txt);
        persion_id_point = (TextView) findViewById(R.id.persion_id_point);
        title_back = (RelativeLayout) findViewById(R.id.title_back);

        net_state_view = (NetStateView) findViewById(R.id.net_state_view);
        mine_center_exit = (TextView) findViewById(R.id.mine_center_exit);
        mine_version = (PersionItemView) findViewById(R.id.mine_version);//版本
        mine_h5 = (PersionItemView) findViewById(R.id.mine_h5);//网页
        mine_feek = (PersionItemView) findViewById(R.id.mine_feek);//意见反馈
        mine_change_pwd = (PersionItemView) findViewById(R.id.mine_change_pwd);//修改密码
        mine_account = (PersionItemView) findViewById(R.id.mine_account);//我的账号
        mine_finance_info = (PersionItemView) findViewById(R.id.mine_finance_info);//财务信息
        mine_real_area = (PersionItemView) findViewById(R.id.mine_real_area);//认证花区详情
        mine_grow_info = (PersionItemView) findViewById(R.id.mine_grow_info);//种植信息
        mine_information = (PersionItemView) findViewById(R.id.mine_information);//基本信息
        mine_real_auth = (PersionItemView) findViewById(R.id.mine_real_auth);//真实认证
        mine_quality_stand = (PersionItemView) findViewById(R.id.mine_quality_stand);//质量标准
        mine_message = (PersionItemView) findViewById(R.id.mine_message);//我的消息
        mine_point_detail = (PersionItemView) findViewById(R.id.mine_point_detail);//积分明细
        mine_help=(PersionItemView)findViewById(R.id.mine_help);

        title_back.setOnClickListener(this);
        mine_version.setOnClickListener(this);
        mine_h5.setOnClickListener(this);
        mine_feek.setOnClickListener(this);
        mine_change_pwd.setOnClickListener(this);
        mine_account.setOnClickListener(this);
        mine_finance_info.setOnClickListener(this);
        mine_real_area.setOnClickListener(this);
        mine_grow_info.setOnClickListener(this);
        mine_information.setOnClickListener(this);
        mine_real_auth.setOnClickListener(this);
        mine_quality_stand.setOnClickListener(this);
        mine_message.setOnClickListener(this);
        mine_point_detail.setOnClickListener(this);
        mine_center_exit.setOnClickListener(this);
        mine_help.setOnClickListener(this);
        mine_real_area.hideArrowIcon(true);
    }

    /**
     * Holds the most recently parsed profile reply and is replaced on each accepted response.
     */
    MineCenterBean bean;

    /**
     * 初始化数据
     */
    public void initData() {
        // When offline, no request is sent, no dialog is shown and the network state view is left
        // unchanged.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.MAIN_MINE);
            LogUtil.show("----------------" + HttpUrl.MAIN_MINE);
            // A missing stored cookie is read as null, and string concatenation then sends the
            // header value "JSESSIONID=null".
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params
                    , MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  个人中心" + "   " + result);
                    // The error view is hidden and the reply parsed only when IsSuccess accepts
                    // the result. Otherwise every text field keeps its previous value.
                    if (IsSuccess.isSuccess(result, MineCenterActivity.this)) {
                        setNetState(0);
                        bean = gson.fromJson(result, MineCenterBean.class);
                        MineCenterBean.DataBean data = bean.getData();
                        // A reply without a data block leaves the screen as it was, while the
                        // error view stays hidden.
                        if (data != null) {
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    // State 1 shows the retry view. Its button calls initData again, so a failing
                    // retry comes back here.
                    setNetState(1);
                    LogUtil.show(" json ===  个人中心失败" + "   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  个人中心完成" + "   ");
                }
            });
        }
    }

    /**
     * 填充
     *
     * @param data
     */
    private void fillData(MineCenterBean.DataBean data) {
        String farmerName = data.getFarmerName();
        // The concatenation with an empty string turns a null name into the visible text "null".
        // The same holds for the phone below and for a null level after "当前积分:".
        mine_name.setText(farmerName + "");
        String farmerPhone = data.getFarmerPhone();
        persion_phone_txt.setText(farmerPhone + "");
        int farmerId = data.getFarmerId();
        persion_id_txt.setText("ID: " + farmerId);
        Long level = data.getLevel();
        persion_id_point.setText("当前积分:" + level);
        authenticationStateType = data.getAuthenticationStateType();//认证状态
        String authenticationState = data.getAuthenticationState();
        mine_real_auth.setStateText(authenticationState + "");
        // color starts at 0, a fully transparent ARGB value, for any state type outside 0 to 3.
        // Types 1 and 3 both map to the red item color, 0 to green and 2 to the secondary text
        // color.
        int color = 0;
        if (authenticationStateType == 0) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.list_item_green);
        } else if (authenticationStateType == 1) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.list_item_red);
        } else if (authenticationStateType == 2) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.item_sec_txt_color);
        } else if (authenticationStateType == 3) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.list_item_red);
        }
        mine_real_auth.setStateTextColor(color);
        String fieldCertification = data.getFieldCertification();
        int fieldCertificationType = data.getFieldCertificationType();
        mine_real_area.setStateText(fieldCertification + "");
        String platingState = data.getPlatingState();
        int platingStateType = data.getPlatingStateType();
        mine_grow_info.setStateText(platingState + "");
        // color is reused from the authentication branch. If platingStateType is neither 0 nor 1,
        // the planting row takes the earlier color: for example, authentication type 1 with
        // planting type 5 gives red text.
        if (platingStateType == 0) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.list_item_green);
        } else if (platingStateType == 1) {
            color = ContextCompat.getColor(MineCenterActivity.this, R.color.item_sec_txt_color);
        }
        mine_grow_info.setStateTextColor(color);
    }

    @Override
    public void onClick(View v) {
        // intent stays null for cases that act on their own (back, version check, real
        // authentication, logout) and for ids with no case. Only a non-null intent is started
        // after the switch.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            //版本
            case R.id.mine_version:
                isUpdate();
                break;
            //网页
            case R.id.mine_h5:
                intent = new Intent(MineCenterActivity.this, Html5Activity.class);
                intent.putExtra("url", "http://www.shop.example/app/login_app.html");
                intent.putExtra("title", "抢单");
                break;
            //意见反馈
            case R.id.mine_feek:
                intent = new Intent(this, FeedBackActivity.class);
                break;
            //修改密码
            case R.id.mine_change_pwd:
                intent = new Intent(this, FixPasswordActivity.class);
                break;
            //我的账号
            case R.id.mine_account:
                intent = new Intent(this, MyAccountActivity.class);
                break;
            //财务信息
            case R.id.mine_finance_info:
                intent = new Intent(this, FinanceInfoActivity.class);
                break;
            //种植信息
            case R.id.mine_grow_info:
                intent = new Intent(this, PlantInfoActivity.class);
                break;
            //信息完善
            case R.id.mine_information:
                intent = new Intent(this, MineInfoActivity.class);
                break;
            //我的消息
            case R.id.mine_message:
                intent = new Intent(this, MyMessageActivity.class);
                break;
            //真实认证
            case R.id.mine_real_auth:
                // For every state except 1, this opens RealCheckActivity with the state as the int
                // extra "STATE"; state 1 opens nothing. It starts its own Intent, so the shared
                // start after the switch is not used.
                if (authenticationStateType != 1) {
                    Intent realIntent = new Intent(this, RealCheckActivity.class);
                    realIntent.putExtra("STATE", authenticationStateType);
                    startActivity(realIntent);
                }
                break;
            //质量标准
            case R.id.mine_quality_stand:
                intent = new Intent(this, Html5Activity.class);
                intent.putExtra("url", "http://www.shop.example/app/originSupplier/quality_standard.html");
                intent.putExtra("title", "质量标准");
                break;
            //积分
            case R.id.mine_point_detail:
                intent = new Intent(this, GradleDetialActivity.class);
                break;
            //退出登录
            case R.id.mine_center_exit:
                exit();
                break;
            case R.id.mine_help:
                intent = new Intent(this, Html5Activity.class);
                intent.putExtra("url", "http://www.shop.example/app/originSupplier/help_center.html");
                intent.putExtra("title", "帮助中心");
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * 退出登录
     */
    private void exit() {
        // When offline, logout does nothing at all and shows no message, unlike isUpdate, which
        // shows a toast.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(HttpUrl.EXIT_LOGIN);
            AntLog.e("exit_login_url", HttpUrl.EXIT_LOGIN);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            // The device header is added only when a non-empty "deviceId" is stored. initData
            // instead always passes the application's device id.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params,MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("exit_login", result);
                    // The reply is parsed into InfoBaseBean, and only the code "0000" counts as a
                    // successful logout.
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<InfoBaseBean>() {
                    }.getType();
                    InfoBaseBean mBaseBean = gson.fromJson(result, type);
                    if (mBaseBean.getCode().equals("0000")) {
                        Toast.makeText(MineCenterActivity.this, "退出登录", Toast.LENGTH_SHORT).show();
                        //清空cookie
                        MySharedPreferences.putString(MineCenterActivity.this, "Cookie", null);
                        //设置未登录
                        SharedPrefHelper.getInstance().setLoginSuccess(false);
                        //置空用户类别
                        SharedPrefHelper.getInstance().setLoginUserType("");

                        // Sends the action "exit_app" as a broadcast, so receivers registered for
                        // that action can react to the logout.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);

                        // The login screen is started before this activity and the main activity
                        // are finished, so the task still has a screen once they close.
                        Intent intent2 = new Intent(MineCenterActivity.this, LoginPasswordActivity.class);
                       MineCenterActivity. this.startActivity(intent2);

                        //需要关闭他们
                        MainActivity mainActvitiy = MyApplication.getInstance().getMainActvitiy();
                        // The application may hold no MainActivity reference, so it is finished
                        // only when one is present.
                        if (mainActvitiy != null) {
                            mainActvitiy.finish();
                        }
                        finish();
                    } else {
                        // The server's message is shown when it is non-empty; otherwise a generic
                        // retry message is shown. The login state is left untouched either way.
                        if (!TextUtils.isEmpty(mBaseBean.getMsg())) {
                            Toast.makeText(MineCenterActivity.this, mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MineCenterActivity.this, "退出失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // onSuccess for logout never closes the loading dialog, so this call is what
                    // closes it on the success path.
                    mLoadingDialog.close();
                }
            });
        }


    }

    /**
     * Only passes the result to the base class. Every screen opened from here is started with
     * startActivity, so no request codes are used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The installed version name and code, filled once by initVersion. isUpdate compares only
     * mVersionName with the server's version and only logs the code.
     */
    private String mVersionName;
    private int mVersionCode;

    /**
     * 获取 版本名称
     */
    private void initVersion() {
        try {
            // The package name is given explicitly. If no installed package has that name,
            // NameNotFoundException is caught below, mVersionName stays null and the version row
            // is not filled.
            mVersionName = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionName;//本地版本名称
            mVersionCode = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionCode;//本地的VersionCode
            Log.e("local_version", mVersionName);
            Log.e("local_versioncode", String.valueOf(mVersionCode));

            if (mine_version != null) {
                mine_version.setStateText(mVersionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean update;

    /**
     * 判断是否更新
     */
    public void isUpdate() {
        if (MyHttpUtils.isConnnected(this)) {
            // The version check uses a fixed path on Constants.BaseUrl and, unlike the other
            // requests here, sends no session cookie.
            RequestParams params = new RequestParams(Constants.BaseUrl + "/supply/ef/android/version.do");
            AntLog.e("version_url", Constants.BaseUrl + "/supply/ef/android/version.do");
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params,MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("version", result);
                    LogUtil.show("----------------- version =  " + result);
                    JSONObject jsonObject = null;
                    try {
                        // The reply is first read as a JSONObject only to get "code". A missing
                        // "code" or a malformed reply throws JSONException, which is caught below,
                        // so the user sees nothing.
                        jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if (code.equals("0000")) {
                            Gson gson = GsonBuildTool.newGsonBuilder().create();
                            Type type = new TypeToken<VersionBean>() {
                            }.getType();
                            VersionBean versionData = gson.fromJson(result, type);
                            // A success reply without data shows neither the dialog nor the
                            // "latest version" toast.
                            if (versionData.getData() != null) {

                                LogUtil.show(" ------------ mVersionCode =  " + mVersionName + " " + mVersionCode + " " + Integer.valueOf(versionData.getData().getVersionCode()));
                                // Version names are compared part by part as numbers; only a
                                // local name that sorts before the server's counts as older.
                                if (CommonUtils.compareVersionNames(mVersionName, versionData.getData().getVersion()) < 0) {
                                    if (versionData.getData() != null) {
                                        // MyApplication.isFirst limits the update dialog to one
                                        // showing while the flag is true. After it is cleared, a
                                        // later tap with an older local version shows neither the
                                        // dialog nor the toast.
                                        if (MyApplication.isFirst) {
                                            UpVersionDialog versionDialog = new UpVersionDialog(MineCenterActivity.this, versionData);
                                            versionDialog.show();
                                            // Making the dialog non-cancelable keeps the Back key
                                            // from dismissing it.
                                            versionDialog.setCancelable(false);
                                            MyApplication.isFirst = false;
                                        }
                                    }
                                } else {
                                    // Reached when the local version name is equal to or newer
                                    // than the server's, for example 1.2.0 against 1.1.9.
                                    Toast.makeText(MineCenterActivity.this, "当前以是最新版本", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Only code 3000 with a non-empty msg is shown to the user. Any other
                            // code besides 0000 ends silently.
                            if (code.equals("3000")) {
                                if (!TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                    Toast.makeText(MineCenterActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" -------------- error =  " + ex.getMessage());
                    ex.printStackTrace();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" -------------- onFinished =  ");
                }
            });
        } else {
            Toast.makeText(this, "请链接网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 设置网络状态
     */
    public void setNetState(int netState) {
        // 0 hides the network error view and 1 shows it. Any other value changes nothing.
        if (netState == 0) {
            net_state_view.setVisibility(View.GONE);
        } else if (netState == 1) {
            net_state_view.setVisibility(View.VISIBLE);
            // The retry listener is set again each time the view is shown, and it reloads the
            // profile through initData.
            net_state_view.setBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate reloads the profile every time the screen comes
        // back to the foreground, for example after returning from RealCheckActivity. This
        // refreshes authenticationStateType and the status rows.
        initData();
    }
}
