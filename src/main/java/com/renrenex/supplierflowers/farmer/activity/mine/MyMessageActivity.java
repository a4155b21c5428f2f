/*
 * Loads the supplier's messages from the server into a list, and lets the user delete one message
 * by long press or all of them with the toolbar button. onCreate binds the views, shows a loading
 * dialog and reads the device id in initFindVIew, then getData posts the request with the stored
 * session cookie and the shared headers. The reply is parsed with Gson into mMyMessageBean, and an
 * adapter is built over its list. Single deletes read and shrink that same list, so it must be
 * loaded first. Every reply code either fills the list, shows the empty panel or sends the user to
 * the login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mime.MyMessageBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mine.MyMessageAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.ToastUtil;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * One onClick handler serves the back arrow, the bottom back button and the delete-all button,
 * told apart by view id.
 */
public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mCleanAll;
    private TextView mTvNodate;
    /**
     * Created and shown in initFindVIew, then closed in onSuccess, in onFinished, or at once when
     * there is no connection.
     */
    private LoadingDialog mLoadingDialog;
    private TelephonyManager mTelephonyManager;
    /**
     * Read once in initFindVIew and passed to SetRequestHeader for each of the three requests this
     * screen sends.
     */
    private String deviceId;
    private LinearLayout mNoData;
    private Button mBackMain;
    private ListView mListView;
    /**
     * Holds the last parsed reply; the long-press delete looks up and removes entries in its list,
     * and the empty-state checks read it too.
     */
    private MyMessageBean mMyMessageBean;
    private MyMessageAdapter mMyMessageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage_layout);
        // initFindVIew must run first, because getData uses mLoadingDialog, deviceId and the bound
        // views.
        initFindVIew();
        getData();
    }

    private void initFindVIew() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mCleanAll = (Button) findViewById(R.id.btn_refresh);
        mNoData = (LinearLayout) findViewById(R.id.no_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mListView = (ListView) findViewById(R.id.list);
        // Turns off the overscroll edge effect of the list.
        ViewCompat.setOverScrollMode(mListView, ViewCompat.OVER_SCROLL_NEVER);
        mTvNodate = (TextView) findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无消息");
        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);
        mCleanAll.setOnClickListener(this);
        // The layout's refresh button is reused here as the delete-all button; onClick sends its
        // id to cleanAll.
        mCleanAll.setText("全部删除");
        mTitle.setText("我的消息");

        //  LoadingDialog
        mLoadingDialog = new LoadingDialog(this);
        // Shown before getData runs and closed when the request finishes or when there is no connection.
        mLoadingDialog.show();

        //  获取手机唯一标识码
        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Logged and later sent in the request headers through SetRequestHeader.
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId", deviceId);
    }

    private void getData() {
        //  判断网络连接状态
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/supplier/getNotice.do");
            AntLog.e("my_mesage_url", Constants.BaseUrl + "/supplier/getNotice.do");

            //  在请求头中添加cookie
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The stored session id is sent as the JSESSIONID cookie, so the server links this
            // request to the logged-in session.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            // Adds the app's common request headers, including the device id read in initFindVIew.
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("my_mesage", result);
                    // onFinished below closes the dialog as well, so it also goes away when a
                    // request ends without reaching onSuccess.
                    mLoadingDialog.close();//  关闭LoadingDialog
                    LogUtil.show(" ---------------------------------  我的消息 请求 数据： " + result);
                    // The returned code picks the branch: "ok" shows the data, "login" forces a
                    // new login, and any other value shows the empty panel.
                    String getCode = JudgeLogin.isData(result, MyMessageActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MyMessageBean>() {
                        }.getType();
                        // The whole reply body is parsed as a MyMessageBean, and the data list is
                        // read from inside it.
                        mMyMessageBean = (MyMessageBean) gson.fromJson(result, type);

                        // Three cases end in the same empty state: data is null, the list is
                        // empty, or the code is neither ok nor login. Each shows no_data and hides
                        // both the list and the delete-all button.
                        if (mMyMessageBean.getData() != null) {
                            if (mMyMessageBean.getData().getList().size() > 0) {
                                mListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                mCleanAll.setVisibility(View.VISIBLE);

                                // A new adapter is built on every successful load, over the list
                                // inside the bean just parsed.
                                mMyMessageAdapter = new MyMessageAdapter(MyMessageActivity.this, mMyMessageBean.getData().getList());
                                mMyMessageAdapter.notifyDataSetChanged();
                                mListView.setAdapter(mMyMessageAdapter);
                                // The long-press position indexes the bean's list directly. For
                                // example, a long press on the third row reads entry 2 of
                                // getList() when the user confirms.
                                mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(MyMessageActivity.this);
                                        builder.setMessage("确定删除?");
                                        builder.setTitle("提示");
                                        //点击确定操作
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //在数据中中删除对应的数据项
                                                final MyMessageBean.DataBean.ListBean removedItem = mMyMessageBean.getData().getList().get(position);
                                                // The row stays in the local list until the server
                                                // confirms the delete; its id is what tells the server
                                                // which message to delete.
                                                if (removedItem != null) {//返回被删除的元素
                                                    // Deletes one message on the server, identified by
                                                    // the id sent in the body.
                                                    RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/supplier/clean2.do");
                                                    AntLog.e("delect_single_url", Constants.BaseUrl + "/supplier/clean2.do");

                                                    //  在请求头中添加cookie
                                                    String cookie = MySharedPreferences.getString(MyMessageActivity.this, "Cookie", null);
                                                    requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                                                    requestParams.setUseCookie(true);

                                                    //  参数上传
                                                    requestParams.addBodyParameter("id", removedItem.getId() + "");

                                                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
                                                    AntLog.e("position", position + "");
                                                    AntLog.e("id", removedItem.getId() + "");
                                                    x.http().post(requestParams, new HttpCommonCallbackLitener() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                            super.onSuccess(result);
                                                            AntLog.e("delect_single", result);
                                                            if (JudgeLogin.isData(result, MyMessageActivity.this).equals("ok")) {
                                                                // The entry is removed by object, not by the saved
                                                                // position, so the right one is dropped even if an
                                                                // earlier delete shifted the indices while this
                                                                // request was running.
                                                                mMyMessageBean.getData().getList().remove(removedItem);
                                                                //刷新
                                                                mMyMessageAdapter.notifyDataSetChanged();
                                                                Toast.makeText(getBaseContext(), "删除列表项", Toast.LENGTH_SHORT).show();
                                                                // Deleting the last message switches to the same
                                                                // empty state that getData uses for an empty list.
                                                                if (mMyMessageBean.getData().getList().isEmpty()) {
                                                                    mNoData.setVisibility(View.VISIBLE);
                                                                    mListView.setVisibility(View.GONE);
                                                                    mCleanAll.setVisibility(View.GONE);
                                                                }
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                        //取消操作
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cancel only closes the dialog; no request is sent
                                                // and the list is unchanged.
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();

                                        // Returning false tells the ListView that the long click
                                        // was not consumed.
                                        return false;
                                    }
                                });
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                mCleanAll.setVisibility(View.GONE);
                            }
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            mCleanAll.setVisibility(View.GONE);
                        }
                    } else if (getCode.equals("login")) {
                        //  发送广播
                        Intent intent = new Intent();
                        // The "exit_app" broadcast goes out before the login screen opens;
                        // whatever receives it lies outside this class.
                        intent.setAction("exit_app");
                        MyMessageActivity.this.sendBroadcast(intent);

                        // The password login screen opens on top; this activity is not finished
                        // here.
                        Intent intent1 = new Intent(MyMessageActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mCleanAll.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs after the request ends, so the dialog also closes when the request
                    // fails or is cancelled.
                    mLoadingDialog.close();
                }
            });
        } else {
            // With no connection no request is sent; the dialog is closed and the views keep their
            // layout defaults.
            mLoadingDialog.close();
        }
    }

    /**
     * 清除所有消息
     */
    private void cleanAll() {
        //  判断网络链接状态
        if (MyHttpUtils.isConnnected(this)) {
            // Posts to clean.do with no body parameters, after the same cookie and header setup as
            // getData. Unlike getData, no loading dialog is shown, and when offline the method
            // does nothing and shows no message.
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/notice/clean.do");
            AntLog.e("clean_all_url", Constants.BaseUrl + "/notice/clean.do");

            //  在请求头中添加cookie
            String cookie = MySharedPreferences.getString(this, "Cookie", null);//获取cookie
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("clean_all", result);
                    String getCode = JudgeLogin.isData(result, MyMessageActivity.this);
                    // On success only the visibility changes: the empty panel is shown, and the
                    // list and the button are hidden.
                    if (getCode.equals("ok")) {
                        mNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mCleanAll.setVisibility(View.GONE);
                        ToastUtil.showToast(MyMessageActivity.this, "删除成功！");
                    } else if (getCode.equals("login")) {
                        //  发送广播
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        MyMessageActivity.this.sendBroadcast(intent);

                        Intent intent1 = new Intent(MyMessageActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);

                    } else {
                        // Any code other than ok or login is shown as the toast text itself.
                        Toast.makeText(MyMessageActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both back buttons simply finish the activity. Delete-all calls cleanAll at once, with no
        // confirm dialog, unlike the single-item delete.
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_refresh://  全部删除
                cleanAll();
                break;
            case R.id.btn_back_main://  返回
                finish();
                break;
        }
    }
}
