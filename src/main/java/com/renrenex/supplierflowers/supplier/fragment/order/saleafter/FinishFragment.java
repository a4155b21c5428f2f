/*
 * Shows after-sale records for one return status in a pull-to-refresh list, requested by POST ten
 * at a time. onCreateView binds the views, loads page 1 and then installs the pull listeners:
 * pull-down resets to page 1, and pull-up fetches the next page until mStart reaches the server's
 * page count mAllCount. onSuccess parses the response and passes it to setResult, which starts a
 * new adapter on a first load and appends through the adapter when isLoadMore is set. Cleanup
 * after a request happens in two places: onError and the body of onSuccess each close the dialog,
 * end the refresh indicator and clear isLoadMore.
 */
package com.renrenex.supplierflowers.supplier.fragment.order.saleafter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.order.SaleAfterDetailActivity;
import com.renrenex.supplierflowers.supplier.adapter.order.SaleAfterListAdapter;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterListBean;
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

public class FinishFragment extends Fragment {

    private PullToRefreshListView mPullToRefreshListView;

    private SaleAfterListAdapter mSaleAfterListAdapter;
    private SaleAfterListBean mSaleAfterListBean;
    /**
     * Holds the first page's items and backs the adapter created in setListToAdapter; pages after
     * the first go to the adapter through addMoreDataToAdapter.
     */
    private List<SaleAfterListBean.DataBean.ItemBean> list = new ArrayList<>();
    /**
     * Snapshot of the adapter's list, taken after each successful response, that the click handler
     * reads by row.
     */
    private List<SaleAfterListBean.DataBean.ItemBean> Alllist;
    private Button mBackMain;
    private LinearLayout mNoData;
    /**
     * Page requested next as pageNumber, starting at 1; it only grows on pull-up and returns to 1
     * on pull-down.
     */
    private int mStart = 1;//the number of pages;
    /**
     * Number of pages from the last parsed non-empty response, and 0 before one arrives. With 0,
     * any pull-up hits the last-page branch, because mStart is at least 1.
     */
    private int mAllCount = 0;
    private TextView mTvNodate;

    /**
     * Marks a pull-up in progress so setResult appends. onSuccess, onError, the offline branch and
     * pull-down all set it back to false.
     */
    private boolean isLoadMore = false;
    /**
     * Response currently being consumed: setResult writes it and parseResultToList reads it.
     */
    private SaleAfterListBean mGetSaleAfterListBean;
    private boolean isPrepared;
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views must be bound before getData, because the dialog, the list and the empty view
        // are used both synchronously and in the callback.
        View view = inflater.inflate(R.layout.history_list, container, false);
        mLoadingDialog = new LoadingDialog(getActivity());
        initFindVIew(view);
        getData();
        initRefresh();
        return view;
    }

    /**
     * 遍历各个控件
     */
    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Allows both gestures so that initRefresh receives pull-down and pull-up events.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无已完成售后信息");
        // The empty-state layout shares a back button that this list hides.
        mBackMain.setVisibility(View.GONE);
    }

    private void getData() {
        // Opened before branching; the offline branch, onError and onSuccess each close it.
        mLoadingDialog.show();
        if (MyHttpUtils.isConnnected(getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/getOrderRetuen.do");
            AntLog.e("finished_url", SupplierConstants.BaseUrl + "/sso/getOrderRetuen.do");
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            // The saved session id is attached as the JSESSIONID cookie.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // Status filter plus paging: page number mStart, ten items per page.
            requestParams.addBodyParameter("returnStatus", "已完成");
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "10");
            //公共参数
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                // Device headers are attached only when a non-empty deviceId has been saved.
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the page list is left as it was, and only the dialog, the
                    // indicator and the pull-up flag are reset.
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    mPullToRefreshListView.onRefreshComplete();
                    isLoadMore = false;
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("finished", result);
                    mLoadingDialog.close();
                    // The indicator is ended before parsing, so it stops even when the response is
                    // rejected.
                    mPullToRefreshListView.onRefreshComplete();
                    // The returned code picks the path: ok parses the list, login ends the session
                    // and opens login, and anything else shows the empty view.
                    String getCode = JudgeLogin.isData(result,getActivity());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<SaleAfterListBean>() {
                        }.getType();
                        mSaleAfterListBean = gson.fromJson(result, type);
                        // Only a first page can switch to the empty view; a later empty page keeps
                        // what is already shown.
                        if (mStart == 1) {//加载第一页数据
                            if (mSaleAfterListBean.getData() != null) {
                                if (mSaleAfterListBean.getData().getItem().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mSaleAfterListBean);
                                } else {//拿到了数据，但是size为0
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            } else {//没有数据
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        } else {//上拉加载更多，当前页数不为第一页，下拉刷新拿数据
                            if (mSaleAfterListBean.getData() != null) {
                                if (mSaleAfterListBean.getData().getItem().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mSaleAfterListBean);
                                }
                            }
                        }
                    } else if (getCode.equals("login")) {
                        Intent intent1 = new Intent();
                        intent1.setAction("exit_app");
                        // Sends the exit_app broadcast first, then starts the password login
                        // screen.
                        getActivity().sendBroadcast(intent1);
                        Intent intent3 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent3);
                    } else {//请求成功，但是数据为空
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                    // Reset here because this callback has no onFinished; a pull-up that returned
                    // no items is cleared as well.
                    isLoadMore = false;
                    // no adapter yet when nothing has been loaded
                    if (mSaleAfterListAdapter == null) {
                        return;
                    }
                    // Taken only after an adapter has been built; the listener is replaced on each
                    // response so it reads the current list.
                    Alllist = mSaleAfterListAdapter.getList();
                    AntLog.e("after_list", Alllist.size() + "");
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), SaleAfterDetailActivity.class);//售后详情
                            // The position is shifted down by one: position 1 maps to item 0,
                            // whose id is passed as orderId.
                            String orderId = Alllist.get(position - 1).getId() + "";
                            intent.putExtra("orderId", orderId);
                            AntLog.e("position", position + "");
                            startActivity(intent);
                        }
                    });
                }

            });
        } else {
            // Without a connection nothing is sent, so the dialog, the indicator and the pull-up
            // flag are reset at once.
            mLoadingDialog.close();
            mPullToRefreshListView.onRefreshComplete();
            isLoadMore = false;
        }
    }

    /**
     * 设置数据
     */
    private void setResult(SaleAfterListBean listData) {

        // Saved for parseResultToList, which reads it instead of taking a parameter.
        this.mGetSaleAfterListBean = listData;
        if (!isLoadMore) {//如果没有上拉加载更多,listview没有数据
            this.list = parseResultToList();
            setListToAdapter(list);
        } else {//如果上拉加载更多,listview有数据
            // Turned off before the append so that a following pull-down response replaces the
            // list.
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<SaleAfterListBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            mSaleAfterListAdapter.addMoreDataToAdapter(moreResultlist);
        }
    }

    /**
     * 将订单项目的集合设置给adapter
     */
    private void setListToAdapter(List<SaleAfterListBean.DataBean.ItemBean> result) {
        // Uses the list field set by setResult. Each call builds a new adapter, discarding
        // previously appended pages.
        if (list.size() > 0) {//数据加载完毕
            //adapter设置
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mSaleAfterListAdapter = new SaleAfterListAdapter(getActivity(), list);
            mPullToRefreshListView.setAdapter(mSaleAfterListAdapter);
        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * 解析请求结果，获得Item的集合
     */
    private List<SaleAfterListBean.DataBean.ItemBean> parseResultToList() {
        List<SaleAfterListBean.DataBean.ItemBean> resultlist = mGetSaleAfterListBean.getData().getItem();
        // Page total, compared with mStart on pull-up. With pageCount 2, one pull-up loads page 2
        // and the next shows the toast.
        mAllCount = mGetSaleAfterListBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        // Stops the indicator once the items are taken, which repeats the stop done in onSuccess.
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    /**
     * 下拉刷新
     */
    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    mStart = 1;
                    // Cleared so that the page-1 response goes through setResult's replace path
                    // and builds a fresh adapter.
                    isLoadMore = false;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Assumes a request will follow; the last-page branch undoes it.
                    isLoadMore = true;//表示上拉刷新
                    // Covers mStart equal to mAllCount and mAllCount still 0, so no request is
                    // sent in either case.
                    if (mStart >= mAllCount) {
                        // Completion is posted with a one-second delay instead of being called
                        // directly from the listener.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                        isLoadMore = false;
                    } else {
                        // Reached only while mStart is below mAllCount; the flag is cleared once
                        // the response has been handled.
                        if (mStart < mAllCount) {
                            // Incremented first, since getData reads mStart as the page to
                            // request.
                            mStart++;
                            getData();
                            AntLog.e("mStart==", mStart + "");
                        }
                        AntLog.e("mStart", mStart + "");
                    }
                }
            });
        }
    }
}
