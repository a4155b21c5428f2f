/*
 * Lists messages in a pull-to-refresh list that is fetched 20 items per page. getData posts the
 * page number mStart; its callback parses the JSON into a MsgBean and passes each non-empty page
 * to setResult. setResult either builds a new adapter (first load or pull-down) or appends to the
 * existing one (pull-up), and then advances mStart. Pull-down resets paging to page 1, while
 * pull-up requests again only while mStart does not exceed the page count from the last parsed
 * response. A "login" result broadcasts exit_app and opens the login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.mine.MsgListAdapter;
import com.renrenex.supplierflowers.supplier.bean.msg.MsgBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 农场主的消息列表
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout mNoData, mBack;
    private TextView mNoDataTvAlert;
    private Button mBackMain;
    private TextView mTitle;
    private LoadingDialog mLoadingDialog;
    /**
     * Latest parsed response; mGetsgBean, by contrast, holds the one that setResult is currently
     * applying.
     */
    private MsgBean msgBean;
    /**
     * Items of the most recent first page, handed to a freshly built adapter; later pages are
     * appended through the adapter and never put into this field.
     */
    private List<MsgBean.DataBean.ItemBean> list = new ArrayList<>();
    /**
     * Next page number to request, starting at 1, advanced only by setResult and reset to 1 by
     * pull-down.
     */
    private int mStart = 1;
    private MsgListAdapter msgListAdapter;
    /**
     * Page count from the last parsed page, compared with mStart on pull-up; it stays 0 until a
     * page is parsed, so pull-up before then only shows the last-page toast.
     */
    private int mAllCount = 0;
    private MsgBean mGetsgBean;
    /**
     * Set by pull-up so setResult appends instead of replacing. It is cleared by pull-down and
     * inside setResult.
     */
    private boolean isLoadMore = false;

    /**
     * initRefresh is called after getData, but the request is asynchronous, so only the listener
     * registration follows it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price);
        initFindView();
        getData();
        initRefresh();
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mNoDataTvAlert = (TextView) findViewById(R.id.tv_alert_nodata);
        mNoData = (LinearLayout) findViewById(R.id.no_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mNoDataTvAlert = (TextView) findViewById(R.id.tv_alert_nodata);

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // BOTH enables the pull-down handler (reload) as well as the pull-up handler (next page)
        // in initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        mNoDataTvAlert.setText("暂时没有消息哦");
        mTitle.setText("通知");

        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);

        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    /**
     * getData: Sends mStart as pageNumber with a fixed pageSize of 20; the dialog and the refresh
     * indicator are both cleared on success and in the offline branch.
     */
    private void getData() {
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl+"/supply/ef/jpMsg.do");
            AntLog.e("msg_list_url",Constants.BaseUrl+"/supply/ef/jpMsg.do");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "20");
            if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null))){
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(),requestParams, MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    // The refresh indicator is completed before parsing, so a pull gesture ends
                    // even when the page turns out to be empty or rejected.
                    mPullToRefreshListView.onRefreshComplete();
                    AntLog.e("msg_list", result);
                    String getCode = JudgeLogin.isData(result, MessageListActivity.this);
                    if (getCode.equals("ok")) {
                        Gson mGson = GsonBuildTool.newGsonBuilder().create();
                        //解析json格式
                        Type type = new TypeToken<MsgBean>() {
                        }.getType();
                        msgBean = mGson.fromJson(result, type);
                        // On page 1, a missing data object or an empty item list shows the no-data
                        // view instead of the list; setResult is skipped in that case, so mStart
                        // stays 1.
                        if (mStart == 1) {
                            if (msgBean.getData() != null) {
                                if (msgBean.getData().getItem().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(msgBean);
                                } else {
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                    mNoData.setVisibility(View.VISIBLE);
                                }
                            } else {
                                mPullToRefreshListView.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // On later pages an empty result changes nothing: the list keeps its
                            // items and mStart is not advanced.
                            if (msgBean.getData() != null && msgBean.getData().getItem().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(msgBean);
                            }
                        }
                    }else if(getCode.equals("login")){
                        Intent localIntent = new Intent();
                        localIntent.setAction("exit_app");
                        sendBroadcast(localIntent);
                        Intent intentlogin=new Intent(MessageListActivity.this, LoginPasswordActivity.class);
                        startActivity(intentlogin);
                    } else {
                        // Any code other than "ok" or "login" hides the list and shows the no-data
                        // view, even when earlier pages had loaded.
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            mLoadingDialog.close();
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * parseResultToList reads mGetsgBean, so it has to be assigned first. mStart is incremented
     * after each applied page: for example, with a page count of 3, pages 1, 2 and 3 bring mStart
     * to 4, and the next pull-up is refused.
     */
    private void setResult(MsgBean listData) {
        mGetsgBean = listData;
        if (!isLoadMore) {
            list = parseResultToList();
            setListToAdapter(list);

        } else {
            // The flag is cleared before appending so that a following pull-down or first load
            // replaces the list instead of appending to it.
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<MsgBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            msgListAdapter.addMoreDataToAdapter(moreResultlist);
        }
        mStart++;
        AntLog.e("mStart", "" + mStart);
    }

    /**
     * Reads the list field rather than its parameter; setResult passes that same field, so both
     * refer to one list, and a new adapter is created on every replacement.
     */
    private void setListToAdapter(List<MsgBean.DataBean.ItemBean> result) {
        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            msgListAdapter = new MsgListAdapter(this, list);
            mPullToRefreshListView.setAdapter(msgListAdapter);

        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }

    }

    /**
     * Also refreshes mAllCount from each page it parses and completes the pull indicator a second
     * time.
     */
    private List<MsgBean.DataBean.ItemBean> parseResultToList() {
        List<MsgBean.DataBean.ItemBean> resultlist = mGetsgBean.getData().getItem();
        mAllCount = mGetsgBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mStart = 1;
                    isLoadMore = false;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // For example, with mAllCount 3 and mStart 4, the request is skipped: the
                    // toast appears and the footer is closed one second later through postDelayed.
                    if (mStart <= mAllCount) {
                        isLoadMore = true;
                        getData();
                    } else {
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();

                            }
                        }, 1000);
                        Toast.makeText(MyApplication.getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Both the toolbar back control and the no-data back button just finish this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_back_main:
                finish();
                break;
        }
    }
}
