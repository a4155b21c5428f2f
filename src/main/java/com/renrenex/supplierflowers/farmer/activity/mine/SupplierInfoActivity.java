/*
 * Shows the logged-in supplier's name, delivery method and telephone on one screen. onCreate binds
 * the views, sets the title and then fetches the data. Binding the views also opens a loading
 * dialog and reads the device ID that the request header helper later receives. The POST carries
 * the stored session cookie. JudgeLogin.isData sorts the reply into "ok", "login" or a message,
 * which choose between filling the text views, opening the password login screen, or showing a
 * toast.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mime.PersonCenterBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

//供应商信息
public class SupplierInfoActivity extends BaseActivity{
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mName;
    private TextView mPassMethod;
    private TextView mPhone;
    /**
     * Written only in onSuccess, from the parsed reply.
     */
    private PersonCenterBean mPersonCenterBean;
    private LoadingDialog mLoadingDialog;
    private TelephonyManager mTelephonyManager;
    /**
     * Read once in initFindView and passed to SetRequestHeader in getData, so initFindView must
     * run before getData.
     */
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_info);
        // The order matters: initSetDate writes mTitle, which is null until initFindView finds it,
        // and getData uses mLoadingDialog and deviceId, which are also set in initFindView.
        initFindView();//初始化组件
        initSetDate();//初始化布局
        getData();//获取数据
    }

    private void initSetDate() {
        //设置标题
        mTitle.setText("供应商消息");
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mName = (TextView) findViewById(R.id.tv_name);
        mPassMethod = (TextView) findViewById(R.id.tv_pass_method);
        mPhone = (TextView) findViewById(R.id.tv_phone);
        //返回
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getData closes this dialog, so it has to exist before getData is called.
        mLoadingDialog = new LoadingDialog(this);
        //设置网络加载
        mLoadingDialog.show();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId=mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
    }


    private void getData() {
        // Without a connection nothing is sent and the dialog shown in initFindView is closed
        // at once; otherwise it is closed in onSuccess.
        if (MyHttpUtils.isConnnected(this)) {
            //供应商信息
            RequestParams requestParams =new RequestParams(Constants.BaseUrl+"/supply/ef/getSupplierInfo.do");
            AntLog.e("supplier_info_url",Constants.BaseUrl+"/getSupplierInfo.do");
            String Cookie = MySharedPreferences.getString(this, "Cookie", null);
            //手动设置cookie
            requestParams.addHeader("Cookie", "JSESSIONID="+Cookie);
            requestParams.setUseCookie(true);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener(){
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("supplier_info",result);
                    mLoadingDialog.close();
                    // The returned string chooses the branch below: "ok" means usable data,
                    // "login" means the session must be renewed, and any other value is shown to
                    // the user as the toast text.
                    String getCode=JudgeLogin.isData(result,SupplierInfoActivity.this);
                    if(getCode.equals("ok")){
                        Gson gson=GsonBuildTool.newGsonBuilder().create();
                        Type type=new TypeToken<PersonCenterBean>(){}.getType();
                        mPersonCenterBean=(PersonCenterBean) gson.fromJson(result,type);
                        // Each field is written only when it is non-empty, so a blank field keeps
                        // the layout's default text. The getData().getSupplier() chain expects
                        // both objects to be present in an "ok" reply.
                        if(!TextUtils.isEmpty(mPersonCenterBean.getData().getSupplier().getName())){
                            mName.setText(mPersonCenterBean.getData().getSupplier().getName());
                        }
                        if(!TextUtils.isEmpty(mPersonCenterBean.getData().getSupplier().getDeliveryMethod())){
                            mPassMethod.setText("配送方式："+mPersonCenterBean.getData().getSupplier().getDeliveryMethod());
                        }
                        if(!TextUtils.isEmpty(mPersonCenterBean.getData().getSupplier().getTelephone())){
                            mPhone.setText("电话"+mPersonCenterBean.getData().getSupplier().getTelephone());
                        }
                    }else if(getCode.equals("login")){
                        // The "exit_app" broadcast goes to any receiver registered for that
                        // action, and the password login screen is then started. This activity
                        // does not call finish here.
                        Intent intent1= new Intent();
                        intent1.setAction("exit_app");
                        sendBroadcast(intent1);
                        Intent intent=new Intent(SupplierInfoActivity.this, LoginPasswordActivity.class);
                        startActivity(intent);
                    }else{
                        Toast.makeText(SupplierInfoActivity.this,getCode,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }
}
