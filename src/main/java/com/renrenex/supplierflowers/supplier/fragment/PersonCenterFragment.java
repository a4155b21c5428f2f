/*
 * Shows the supplier's personal centre: name, order count, turnover and app version, with entries
 * to the wallet, password change, feedback, message list and logout. onCreateView binds the views,
 * fills the version from the package manager, then posts a request whose callback fills the header
 * figures, so view lookup has to come first. Both network calls build the request the same way:
 * the stored Cookie value sent as a JSESSIONID header and, when a deviceId is stored, extra
 * headers from SetRequestHeader. Logout goes through a confirmation dialog and, on success, clears
 * the stored login state and cookie, broadcasts exit_app and opens the password login screen.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoBaseBean;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.msg.MsgListActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.FeedBackActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.FixPassActivity;
import com.renrenex.supplierflowers.supplier.activity.personcenter.MyWalletActivity;
import com.renrenex.supplierflowers.supplier.bean.mine.PersonCenterBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SharedPrefHelper;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonCenterFragment extends Fragment implements View.OnClickListener {

    /**
     * Filled by the getData callback and read only there to set the title, order count and
     * turnover.
     */
    private PersonCenterBean mPersonCenterBean;

    private LinearLayout mRLmessage;

    private TextView mTvOrderCount;
    private TextView mTvMoney;

    private RelativeLayout mRlWallet;//我的钱包布局
    private RelativeLayout mRlFixPass;//修改密码布局
    private RelativeLayout mRlFeedBack;//意见反馈布局
    private RelativeLayout mRlOutLog;//退出登录布局

    private TextView mVersion;//版本号
    private TextView mTitle;    //名称

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_person_center, container, false);

        // Must run before the two fill steps below, which write into mVersion, mTitle,
        // mTvOrderCount and mTvMoney.
        initFindView(view);

        getVersionName();

        // Runs on every onCreateView, so the figures are fetched again each time the view is
        // rebuilt.
        getData();

        return view;
    }

    private void initFindView(View view) {
        //消息
        mRLmessage = (LinearLayout) view.findViewById(R.id.tool_back);
        //名称
        mTitle = (TextView) view.findViewById(R.id.tool_title);
        //我的订单
        mTvOrderCount = (TextView) view.findViewById(R.id.mine_tv_order_num);
        //营收
        mTvMoney = (TextView) view.findViewById(R.id.mine_tv_get_money);
        //我的钱包
        mRlWallet = (RelativeLayout) view.findViewById(R.id.rl_my_wallet);
        //修改密码
        mRlFixPass = (RelativeLayout) view.findViewById(R.id.rl_fix_pass);
        //意见反馈
        mRlFeedBack = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        //退出登录
        mRlOutLog = (RelativeLayout) view.findViewById(R.id.rl_logout);
        //版本号
        mVersion = (TextView) view.findViewById(R.id.mine_tv_version);
        //监听
        mRLmessage.setOnClickListener(this);
        mRlWallet.setOnClickListener(this);
        mRlFixPass.setOnClickListener(this);
        mRlFeedBack.setOnClickListener(this);
        mRlOutLog.setOnClickListener(this);
    }



    /**
     * 获取版本的版本号
     */
    private void getVersionName() {
        // getPackageInfo declares a checked exception; any exception is printed and the label
        // keeps its layout text.
        try {
            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
            String version = info.versionName;
            // Prefixes the version name, e.g. "1.4.2" shows as "v.1.4.2".
            mVersion.setText("v." + version);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 我的界面数据
     */
    private void getData() {
        // With no connection nothing is requested and no message is shown, so the figures keep
        // their layout defaults.
        if (MyHttpUtils.isConnnected(getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/center.do");
            AntLog.e("mine_url", SupplierConstants.BaseUrl + "/ssc/center.do");
            /** 加入头信息  JSESSIONID */
            String cookie = MySharedPreferences.getString(getContext(), "Cookie",null);
            // The stored session id is added by hand as a JSESSIONID cookie header, and
            // setUseCookie(true) also lets the library's own cookie handling apply.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // Device headers are added only when a non-empty deviceId has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId",null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(),requestParams, MySharedPreferences.getString(getContext(), "deviceId",null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("mine", result);
                    /** 解析返回的数据的登录信息 */
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if (getCode.equals("ok")){
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        // The anonymous TypeToken subclass carries the PersonCenterBean type for
                        // Gson.
                        Type type = new TypeToken<PersonCenterBean>() {
                        }.getType();
                        mPersonCenterBean = gson.fromJson(result, type);
                        // The title changes only when the supplier name is non-empty; otherwise
                        // the layout text stays.
                        if (!TextUtils.isEmpty(mPersonCenterBean.getData().getSupplierName())) {
                            mTitle.setText(mPersonCenterBean.getData().getSupplierName());
                        }
                        if (!TextUtils.isEmpty(mPersonCenterBean.getData().getCount() + "")) {
                            mTvOrderCount.setText(mPersonCenterBean.getData().getCount() +"");
                        }
                        if (!TextUtils.isEmpty(mPersonCenterBean.getData().getTurnover() + "")) {
                            // A zero turnover is written with two decimals as "¥ 0.00 "; any other
                            // value is appended as the double prints, e.g. 125.5 shows as "¥
                            // 125.5".
                            if (mPersonCenterBean.getData().getTurnover() == 0.00){
                                mTvMoney.setText("¥ 0.00 ");
                            }else {
                                mTvMoney.setText("¥ " + mPersonCenterBean.getData().getTurnover());
                            }
                        }
                    } else if (getActivity() == null) {
                        return;
                    } else if (getCode.equals("login")) {
                        // Broadcasts exit_app, then opens the password login screen and finishes
                        // the host activity.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        getActivity().sendBroadcast(intent);

                        Intent intent1 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent1);
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each tap by view id to its screen; logout first asks for confirmation.
        switch (v.getId()){
            //修改密码跳转
            case R.id.rl_fix_pass:
                Intent intent = new Intent(getContext(),FixPassActivity.class);
                startActivity(intent);
                break;

            case R.id.tool_back:
                Intent intent1 = new Intent(getActivity(), MsgListActivity.class);
                startActivity(intent1);

                break;

            //我的钱包
            case R.id.rl_my_wallet:
                Intent intent2 = new Intent(getContext(),MyWalletActivity.class);
                startActivity(intent2);
                break;

                //意见反馈
            case R.id.rl_feedback:
                Intent intent3 = new Intent(getContext(),FeedBackActivity.class);
                startActivity(intent3);
                break;
                //退出登录
            case R.id.rl_logout:
                exitLogin();
                break;
        }
    }

    //弹出框
    private void exitLogin(){
        // The positive button sends the logout request; the negative button only closes the
        // dialog.
        new AlertDialog.Builder(getContext())
                .setTitle("确定要退出登录？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        logout();
                    }
                }
        )
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        }
                )
                .create().show();
    }

    //退出登录请求
    private void logout() {
        // As in getData, when offline nothing is sent and no message is shown.
        if (MyHttpUtils.isConnnected(getContext())) {

            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/supplierLogout.do");
            AntLog.e("exit_login_url",SupplierConstants.BaseUrl + "/ssc/supplierLogout.do");
            /** 加入头信息  JSESSIONID */
            String cookie = MySharedPreferences.getString(getContext(), "Cookie",null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId",null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(),requestParams, MySharedPreferences.getString(getContext(), "deviceId",null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("exit_login",result);
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<InfoBaseBean>() {
                    }.getType();
                    // The reply is parsed as InfoBaseBean without passing through JudgeLogin, so
                    // only its code and msg fields decide the outcome.
                    InfoBaseBean mBaseBean = gson.fromJson(result, type);
                    // "0000" is the success code.
                    if (mBaseBean.getCode().equals("0000")) {//返回成功0000
                        // Clears the login flag and sets the stored user type to an empty string
                        // before the cookie is removed below.
                        SharedPrefHelper.getInstance().setLoginSuccess(false);
                        SharedPrefHelper.getInstance().setLoginUserType("");
                        Toast.makeText(getContext(), "退出登录", Toast.LENGTH_SHORT).show();
                        //销毁 存储的Cookie
                        MySharedPreferences.putString(getContext(), "Cookie",null);
                        //开启发送广播
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        // Sends the same exit_app broadcast as getData, then opens the login
                        // screen; unlike getData, the host activity is not finished here.
                        getContext().sendBroadcast(intent);

                        Intent intent1 = new Intent(getContext(), LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else if (!TextUtils.isEmpty(mBaseBean.getMsg())) {
                        Toast.makeText(getContext(), mBaseBean.getMsg(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getContext(), "退出失败，请稍后重试！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }




}
