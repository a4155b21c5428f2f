/*
 * Provides a base activity without layout hooks that creates a shared Gson and LoadingDialog and
 * closes itself when an "exit_app" broadcast arrives. The receiver is registered at the end of
 * onCreate. It is unregistered in onDestroy before the superclass call.
 */
package com.renrenex.supplierflowers.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.tools.AntLog;
import com.google.gson.Gson;

import java.text.DecimalFormat;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private boolean mReceiverTag = false;   //广播接受者标识
    private MyReceiver receiver;

    public LoadingDialog mLoadingDialog;
    public Gson gson;
    //显示金额的小数格式
    public DecimalFormat decimalFormats = new DecimalFormat("######0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gson = new Gson();
        mLoadingDialog = new LoadingDialog(this);

        // Registration runs after the helpers exist, so a broadcast that arrives later finds a
        // fully created activity.
        registerBroadcast();//注册广播
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        //注册广播
        if (!mReceiverTag) {
            receiver = new MyReceiver();
            mReceiverTag = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("exit_app");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is released before super.onDestroy, the reverse of the order BaseActivity
        // uses.
        unregisterReceiver();
        super.onDestroy();
    }

    //解绑广播
    private void unregisterReceiver() {
        // The flag turns a second call into a no-op instead of a throwing unregister.
        if (mReceiverTag) {
            mReceiverTag = false;
            this.unregisterReceiver(receiver);
        }
    }

    //广播接受者
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit_app")) {
                AntLog.e("zs", "退出登陆");
                // Ends only this activity. Each other open activity with its own receiver finishes
                // itself the same way.
                finish();
            }
        }
    }
}
