/*
 * Shows notification messages in a pull-to-refresh list, loading them 20 per page from the
 * /ssc/jpMsg.do endpoint. onCreate binds the views and shows a loading dialog, then installs the
 * refresh listener and requests the first page. getData posts the page number held in mStart. On
 * an "ok" response, setResult either replaces the list with a new adapter or appends to the
 * existing one, depending on isLoadMore, and then advances mStart. Pulling down starts again from
 * page 1; pulling up asks for the next page only while mStart has not passed the page count the
 * server last reported.
 */
package com.renrenex.supplierflowers.supplier.activity.msg;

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
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/** 通知信息主页面*/
public class MsgListActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private LinearLayout mBack;
    private TextView mTitle;
    private TextView mNoDataTvAlert;//没有数据提示
    private LinearLayout mNoData;//没有数据布局
    private Button mBackMain;//返回
    /**
     * 获取的消息数据
     */
    private MsgBean msgBean;
    private MsgListAdapter msgListAdapter;
    /**
     * Response that setResult received last; parseResultToList reads its items and page count, so
     * it must be stored before that call.
     */
    private MsgBean mGetsgBean;
    /**
     * 下拉刷新
     **/
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Items shown after a first-page load; setListToAdapter hands this list to a new
     * MsgListAdapter, while later pages go to the adapter rather than into this field.
     */
    private List<MsgBean.DataBean.ItemBean> list = new ArrayList<>();
    //当前加载的页码
    private int mStart = 1;
    //总页数
    private int mAllCount = 0;
    /**
     * Set on every pull-up, even when no request is sent; setResult appends while it is true and
     * clears it only after appending a non-empty page, otherwise it stays set until a pull-down
     * clears it.
     */
    private boolean isLoadMore = false;
    //访问网络等待
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price);
        // initFindView must run first: initRefresh checks mPullToRefreshListView for null, and
        // getData closes the dialog that initFindView creates and shows.
        initFindView();
        initRefresh();
        getData();
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);//返回键
        mTitle = (TextView) findViewById(R.id.tool_title);//标题
        mNoDataTvAlert = (TextView) findViewById(R.id.tv_alert_nodata);//没有数据提示
        mNoData = (LinearLayout) findViewById(R.id.no_data);//没有数据布局
        mBackMain = (Button) findViewById(R.id.btn_back_main);//返回
        mNoDataTvAlert = (TextView) findViewById(R.id.tv_alert_nodata);//没有数据

        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.list);
        // Mode.BOTH enables both gestures, so both callbacks installed in initRefresh can fire.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mNoDataTvAlert.setText("暂时没有消息哦");
        mTitle.setText("通知");


        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);

        // The dialog is shown before getData runs; the no-connection branch and onSuccess are
        // where it is closed.
        mLoadingDialog = new LoadingDialog(this);
        mLoadingDialog.show();
    }

    private void getData() {

        // With no connection nothing is requested; the loading dialog and refresh indicator are closed.
        if (MyHttpUtils.isConnnected(this)) {

            //创建请求工具类
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/jpMsg.do");
            AntLog.e("msg_list_url", SupplierConstants.BaseUrl + "/ssc/jpMsg.do");
            // The stored "Cookie" preference value is sent as the JSESSIONID cookie on every list
            // request.
            String cookie = (String) MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            //添加请求参数
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "20");
            // Device headers are added only when a non-empty deviceId has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(this, "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(this, requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }

            x.http().post(requestParams, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // Both the dialog and the refresh indicator are closed before the result is
                    // judged, so they end whichever branch follows.
                    mLoadingDialog.close();
                    mPullToRefreshListView.onRefreshComplete();
                    AntLog.e("msg_list", result);
                    // The code drives the branches below: "ok" parses the data, "login" sends the
                    // user to log in, and any other value shows the no-data layout.
                    String getCode = JudgeLogin.isData(result, MsgListActivity.this);

                    if (getCode.equals("ok")) {

                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MsgBean>() {
                        }.getType();

                        msgBean = gson.fromJson(result, type);

                        // On page 1, a missing data object or an empty item list both switch to
                        // the no-data layout; on later pages an empty result changes nothing, so
                        // the rows already shown stay.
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

                            if (msgBean.getData() != null && msgBean.getData().getItem().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(msgBean);

                            }
                        }
                    } else if (getCode.equals("login")) {
                        // An "exit_app" broadcast is sent before LoginPasswordActivity starts;
                        // this activity is not finished here.
                        Intent loginIntent1 = new Intent();
                        loginIntent1.setAction("exit_app");
                        sendBroadcast(loginIntent1);
                        Intent loginIntent2 = new Intent(MsgListActivity.this, LoginPasswordActivity.class);
                        startActivity(loginIntent2);
                    } else {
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
     * Applies one non-empty page. When isLoadMore is false, the list is replaced and a new adapter
     * is built; otherwise the page is appended through msgListAdapter, which a first-page load has
     * already created. Example: after page 1 is shown, mStart becomes 2, so the next pull-up asks
     * for page 2.
     */
    private void setResult(MsgBean listData) {
        mGetsgBean = listData;
        if (!isLoadMore) {
            //加载第一页时展示数据
            list = parseResultToList();
            setListToAdapter(list);
        } else {
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            //数据添加到Adapter
            List<MsgBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            msgListAdapter.addMoreDataToAdapter(moreResultlist);
        }
        // Advancing only here keeps mStart naming the next page not yet shown.
        mStart++;
        AntLog.e("mStart", "" + mStart);
    }

    //首页设置数据到Adapter
    private void setListToAdapter(List<MsgBean.DataBean.ItemBean> result) {

        // Reads the field list rather than the parameter; setResult assigns the same list to both
        // just before the call.
        if (list.size() > 0) {
            //加载新数据
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            // A fresh adapter replaces any earlier one, which is how a pull-down drops previously
            // appended pages.
            msgListAdapter = new MsgListAdapter(this, list);
            mPullToRefreshListView.setAdapter(msgListAdapter);
        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the items and page count from mGetsgBean, so setResult must store the response first;
     * it also ends the refresh animation a second time after onSuccess.
     */
    private List<MsgBean.DataBean.ItemBean> parseResultToList() {

        List<MsgBean.DataBean.ItemBean> resultlist = mGetsgBean.getData().getItem();
        // The page count is compared with mStart in onPullUpToRefresh; e.g. with 3 pages, pull-ups
        // load pages 2 and 3, and once mStart reaches 4 no request is sent.
        mAllCount = mGetsgBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    //页面刷新
    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                //下滑刷新
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Restarting at page 1 with isLoadMore false makes setResult rebuild the
                    // adapter instead of appending.
                    mStart = 1;
                    isLoadMore = false;
                    getData();
                }

                @Override
                //上啦加载
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    isLoadMore = true;
                    // mStart already names the next page, so a request goes out while it does not
                    // exceed the page count; before any page has loaded mAllCount is 0, so a
                    // pull-up sends nothing.
                    if (mStart <= mAllCount) {
                        getData();
                    } else {
                        // With no page left, the indicator is closed 1000 ms later through the
                        // list view's post queue, and a toast says this is the last page.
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The toolbar back area and btn_back_main both just finish this activity.
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_back_main:
                finish();
                break;
            default:
                break;
        }
    }
}
