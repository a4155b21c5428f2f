/*
 * Provides a base activity that builds its screen through four abstract hooks and closes itself
 * when an "exit_app" broadcast arrives. onCreate registers the receiver first and calls
 * setContentView next. It then creates the shared Gson and LoadingDialog before initTitle,
 * initView and initData run. Because of this order, the init hooks can use gson and mLoadingDialog
 * and find views in the loaded layout. onDestroy unregisters the receiver.
 */
package com.renrenex.supplierflowers.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.tools.AntLog;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    //显示金额的小数格式
    public DecimalFormat decimalFormats = new DecimalFormat("######0.00");
    /**
     * Guards the unregister, because unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean mReceiverTag = false;   //广播接受者标识
    private MyReceiver receiver;
    public Gson gson;
    public LoadingDialog mLoadingDialog;
    public RelativeLayout title_back;
    public TextView title_txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();//注册广播
        // This must come before the init hooks so that their findViewById calls resolve against
        // the loaded layout.
        setContentView();
        // Created before the init hooks so subclasses can use both objects during initialization.
        gson = new Gson();
        mLoadingDialog = new LoadingDialog(this);
        initTitle();
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {

    }
    /**
     * 加载布局文件
     */
    public abstract void setContentView();

    /**
     * 初始化头布局
     */
    public abstract void initTitle();

    /**
     * 初始化View
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        //注册广播
        if (!mReceiverTag) {
            // Any component that broadcasts "exit_app" closes every activity that registered this
            // receiver, for example on a forced logout.
            receiver = new MyReceiver();
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("exit_app");
            registerReceiver(receiver, filter);
        }
    }

    //广播接受者
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit_app")) {
                AntLog.e("zs", "退出登陆");
                // Finishing only this activity lets each open screen close itself independently.
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the registration in onCreate for the activity's whole life.
        unregisterReceiver();//解绑广播
    }

    //解绑广播
    private void unregisterReceiver() {
        if (mReceiverTag) {
            mReceiverTag = false;
            unregisterReceiver(receiver);
        }
    }
}
