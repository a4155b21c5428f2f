/*
 * Shows the supplier's credit-score entries in a paged pull-to-refresh list, loaded from the
 * server with xUtils POST requests. onCreate wires the views and reads the device id, then getData
 * requests page mStart. The response either rebuilds the adapter (first page or pull-down) or
 * appends to it (pull-up), and setResult moves mStart forward after each non-empty page. Pull-up
 * requests stop once mStart passes mLastPage, the page count from the last response. A "login"
 * result broadcasts exit_app and opens the password login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import com.renrenex.supplierflowers.farmer.Bean.mime.GradleDetailBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mine.GradleDetailAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class GradleDetialActivity extends BaseActivity implements View.OnClickListener{
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout mNoData;
    private Button mBackMain;
    private TextView mTitle;
    private LinearLayout mBack;
    private TextView mTvNodate;
    private LoadingDialog mLoadingDialog;
    private GradleDetailAdapter mGradleDetailAdapter;
    private GradleDetailBean mGradleDetailBean;
    /**
     * Rows of the latest first page; a new adapter is built from this field.
     */
    private List<GradleDetailBean.DataBean.CreditScoreListBean> list=new ArrayList<>();
    /**
     * Next 1-based page to request; it only increases when setResult shows a non-empty page.
     */
    private int mStart = 1;
    /**
     * Page count from the last parsed response; it stays 0 until one arrives, so an early pull-up
     * sees 1 > 0 and only shows the last-page toast.
     */
    private int mLastPage = 0;
    /**
     * Set by pull-up so setResult appends instead of replacing; cleared after the append and on
     * pull-down.
     */
    private boolean isLoadMore = false;
    private GradleDetailBean mGetGradleDetailBean;
    private String mUserid;
    private TelephonyManager mTelephonyManager;
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price);
        initFindVIew();
        getData();
        initRefresh();
    }

    private void initFindVIew() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mNoData = (LinearLayout) findViewById(R.id.no_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // BOTH turns on pull-down for refresh and pull-up for the next page, both handled in
        // initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        //无数据提示
        mTvNodate = (TextView) findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无积分信息");
        
        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);
        mTitle.setText("积分明细");
        
        //加载圈
        mLoadingDialog = new LoadingDialog(this);
        // The dialog is closed in the success callback, or right away in getData when there is no
        // network.
        mLoadingDialog.show();
        
        mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        // deviceId is read once here and then passed to SetRequestHeader on every request.
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
        
    }

    private void getData() {
        // mUserid is only overwritten when the intent carries a non-empty value.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("mUserid"))) {
            mUserid = getIntent().getStringExtra("mUserid");
        }
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/supplierCreditScoreList.do");
            AntLog.e("gradle_detail_url",Constants.BaseUrl + "/supplierCreditScoreList.do");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The session id saved under "Cookie" goes out as the JSESSIONID cookie.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // The page number comes from mStart, and the page size is fixed at 20 rows.
            requestParams.addBodyParameter("pageNumber", ""+ mStart);
            requestParams.addBodyParameter("pageSize", "20");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(),requestParams,deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("gradle_detail", result);
                    mLoadingDialog.close();
                    // JudgeLogin.isData sorts the response into "ok", "login" or any other code,
                    // and each branch below handles one of them.
                    String getCode = JudgeLogin.isData(result,GradleDetialActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type=new TypeToken<GradleDetailBean>(){}.getType();
                        mGradleDetailBean = gson.fromJson(result, type);
                        // First page: a missing data block or an empty list shows the no-data
                        // layout instead of the list.
                        if (mStart == 1) {
                            if (mGradleDetailBean.getData()!=null){
                                if (mGradleDetailBean.getData().getCreditScoreList().size()>0){
                                    mNoData.setVisibility(View.GONE);
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    setResult(mGradleDetailBean);
                                }else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            }else {
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }

                        } else {
                            // Later pages: a non-empty page is appended. An empty one only ends
                            // the refresh animation and leaves mStart as it is, so the next
                            // pull-up asks for the same page again.
                            if (mGradleDetailBean.getData()!=null&&mGradleDetailBean.getData().getCreditScoreList().size()>0){
                                mNoData.setVisibility(View.GONE);
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                setResult(mGradleDetailBean);
                            } else {
                                mPullToRefreshListView.onRefreshComplete();
                            }

                        }
                    } else if (getCode.equals("login")) {
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1=new Intent(GradleDetialActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    }
                    else {
                        // Any other code hides the list and shows the no-data layout, even when
                        // rows are already loaded.
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mLoadingDialog.close();
        }

    }

    /**
     * Keeps the bean for parseResultToList, then replaces or appends rows. Example: with a page
     * count of 3, page 1 leaves mStart at 2, pull-ups load pages 2 and 3, and mStart 4 then stops
     * further requests.
     */
    private void setResult(GradleDetailBean listData) {
        mGetGradleDetailBean = listData;
        if (!isLoadMore) {
            list = parseResultToList();
            setListToAdapter(list);
        } else {
            // The flag is reset here so a later pull-down response is not appended by mistake.
            isLoadMore = false;
            AntLog.e("TAG","adapter.addMoreDataToAdapter(moreResultlist)");
            List<GradleDetailBean.DataBean.CreditScoreListBean> moreResultlist =parseResultToList();
            mGradleDetailAdapter.addMoreDataToAdapter(moreResultlist);
        }
        mStart++;
        AntLog.e("mStart",""+mStart);
    }

    /**
     * The adapter is built from the field list, which callers pass in anyway, and a new adapter is
     * made each time, so a pull-down refresh drops the rows appended before it.
     */
    private void setListToAdapter(List<GradleDetailBean.DataBean.CreditScoreListBean> result) {
        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mGradleDetailAdapter = new GradleDetailAdapter(this, list);
            mPullToRefreshListView.setAdapter(mGradleDetailAdapter);
        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
        
    }

    /**
     * Reads the rows of the stored bean and updates mLastPage from its page count. It also ends
     * the refresh animation, so every non-empty page stops the spinner here.
     */
    private List<GradleDetailBean.DataBean.CreditScoreListBean> parseResultToList() {
        List<GradleDetailBean.DataBean.CreditScoreListBean> resultlist = mGetGradleDetailBean.getData().getCreditScoreList();
        mLastPage = mGetGradleDetailBean.getData().getPageCount();
        AntLog.e("TAG","获取的总条目数：" +mLastPage);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down always starts over from page 1 and replaces the rows.
                    mStart = 1;
                    isLoadMore = false;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // The flag is set before the page check, so if the check fails it stays true
                    // until the next setResult or pull-down.
                    isLoadMore = true;
                    // Example: after page 3 of 3 loads, mStart is 4, so 4 <= 3 fails and no
                    // request is sent.
                    if (mStart<= mLastPage) {
                        getData();
                    } else {
                        // Completion is posted with a one-second delay, so the footer stays up
                        // briefly while the last-page toast shows.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(GradleDetialActivity.this, "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back area and the no-data back button just close this screen.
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
