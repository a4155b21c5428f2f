/*
 * Loads and shows a paged, pull-to-refresh list of orders in the "已取消" state from the
 * /sso/getOrderInfo.do endpoint. onCreateView binds the views, requests page 1 and then registers
 * the pull listeners. getData posts the request, and its callback either shows the no-data view,
 * replaces the list or appends a page through setResult. The page counter mStart, the page count
 * mAllCount and the isLoadMore flag are shared between the pull listener and the response
 * callback: a pull-up sets the flag and advances mStart before calling getData, and a successful
 * response clears the flag. After a response that leaves an adapter in place, tapping a row opens
 * OrderDetailActivity with that order's id.
 */
package com.renrenex.supplierflowers.supplier.fragment.order.myorder;

import android.annotation.SuppressLint;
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
import com.renrenex.supplierflowers.supplier.activity.order.OrderDetailActivity;
import com.renrenex.supplierflowers.supplier.adapter.order.OrderListAdapter;
import com.renrenex.supplierflowers.supplier.bean.order.OrderListBean;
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

/**
 * Lint's check against fragment constructors with arguments is silenced here. When the system
 * re-creates a fragment it uses the no-argument constructor, so in that case order is left null.
 */
@SuppressLint("ValidFragment")
public class CanceledFragment extends Fragment {

    private View view;
    private boolean isPrepared;
    private boolean isVisibleToUser;
    private LinearLayout mNoData;

    private Button mBackMain;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Rows handed to the adapter when it is built on a first-page load. Later pages go through the
     * adapter's addMoreDataToAdapter and do not reassign this field.
     */
    private List<OrderListBean.DataBean.ItemBean> list = new ArrayList<>();
    private String order;
    /**
     * One-based page number sent as pageNumber. Pull-down sets it back to 1, and each pull-up
     * raises it by one while it is below mAllCount.
     */
    private int mStart = 1;
    private LoadingDialog mLoadingDialog;
    private OrderListBean mOrderListBean;
    private TextView mTvNodate;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Page count read from getPageCount of the last parsed response. It stays 0 until a page with
     * items has been parsed, and while it is 0 a pull-up sends no request.
     */
    private int mAllCount = 0;
    /**
     * True from a pull-up until its response is handled, so that setResult appends the page
     * instead of rebuilding the adapter.
     */
    private boolean isLoadMore = false;
    /**
     * Response most recently passed to setResult; parseResultToList reads its data from here
     * rather than from a parameter.
     */
    private OrderListBean mGetOrderListBean;
    private boolean isGetData = false;

    public CanceledFragment(String order) {
        this.order = order;
    }

    public CanceledFragment() {


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_cancel_list, container, false);
        mLoadingDialog = new LoadingDialog(getContext());
        AntLog.e("rizhi", "onCreateView4===");
        // Views must be bound before getData runs, because the request path shows mLoadingDialog
        // and, when offline, calls onRefreshComplete on the list straight away.
        initFindVIew(view);
        getData();
        initRefresh();
        return view;

    }

    /**
     * Mode.BOTH turns on both pull-down, which reloads page 1, and pull-up, which fetches the next
     * page. The back-to-main button in the no-data layout is hidden for this list.
     */
    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无已取消订单信息");
        mBackMain.setVisibility(View.GONE);
    }


    /**
     * Snapshot of the adapter's list taken after each response. The row click listener reads it to
     * map a tapped position to an order.
     */
    private List<OrderListBean.DataBean.ItemBean> Alllist;
    private void getData() {
        // The dialog is shown before the connectivity check, so the offline branch has to close it
        // again.
        mLoadingDialog.show();
        if (MyHttpUtils.isConnnected(getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/getOrderInfo.do");
            AntLog.e("cancel_url",SupplierConstants.BaseUrl + "/sso/getOrderInfo.do");
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            // The session id stored in preferences is sent as a JSESSIONID cookie header.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // Limits the query to cancelled orders and asks for page mStart, with 10 rows per
            // page.
            requestParams.addBodyParameter("state","已取消");
            requestParams.addBodyParameter("pageNumber",String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize","10");

            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(),requestParams,MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("cancel",result);
                    mLoadingDialog.close();
                    // JudgeLogin.isData classifies the response. "ok" is parsed, "login" sends the
                    // user to sign in, and any other value shows the no-data view.
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<OrderListBean>() {
                        }.getType();
                        mOrderListBean = gson.fromJson(result, type);
                        // On page 1, a null data block or an empty item list shows the no-data
                        // view; otherwise setResult replaces the list.
                        if (mStart == 1) {
                            //当是第一页时处理
                            if (null != mOrderListBean.getData()){
                                if (mOrderListBean.getData().getItem().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mOrderListBean);
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            }else{
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }

                        } else {
                            //当不是第一页，多次加载更多时
                            if (null != mOrderListBean.getData() && mOrderListBean.getData().getItem().size() > 0) {
                                // Only a non-empty later page reaches setResult. An empty one
                                // changes nothing on screen, and mStart keeps the value the
                                // pull-up gave it.
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(mOrderListBean);
                            }
                        }
                    }else if(getCode.equals("login") && getActivity() != null){
                        // Broadcasts "exit_app" before opening the password login screen. The
                        // getActivity() check above means this runs only while the fragment is
                        // attached.
                        Intent broadIntent = new Intent();
                        broadIntent.setAction("exit_app");
                        getActivity().sendBroadcast(broadIntent);
                        Intent intent = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other code hides the list and shows the no-data view. This also
                        // happens on a later page, where it hides rows that were already loaded.
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }

                    // Whichever branch ran, every successful response ends the pull indicator and
                    // clears isLoadMore, so the next pull starts from a known state.
                    mPullToRefreshListView.onRefreshComplete();
                    isLoadMore = false;

                    // 无数据时还没有创建适配器
                    if (mOrderListAdapter != null) {
                        // The click listener is set again after each response so that it reads the
                        // refreshed Alllist.
                        Alllist = mOrderListAdapter.getList();
                        AntLog.e("alllist4", Alllist.size() + "");
                        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                                // List positions are one higher than Alllist indexes: tapping the
                                // first order row gives position 1, which reads Alllist.get(0).
                                String orderId = Alllist.get(position-1).getId() + "";
                                intent.putExtra("orderId", orderId);
                                AntLog.e("position", position + "");
                                startActivity(intent);

                            }
                        });
                    }
                }
            });
        } else {
            mLoadingDialog.close();
            mPullToRefreshListView.onRefreshComplete();
            isLoadMore = false;
        }
    }


    /**
     * When isLoadMore is false, the parsed items become list and a new adapter is built. Otherwise
     * the flag is cleared and the items are appended to the existing adapter, which therefore must
     * already exist from an earlier first-page load.
     */
    private void setResult(OrderListBean listData) {
        mGetOrderListBean = listData;
        if (!isLoadMore) {
            //显示全部list
            list = parseResultToList();
            setListToAdapter(list);
        } else {
            //已经有了list，增加数据
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<OrderListBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            mOrderListAdapter.notifyDataSetChanged();
            mOrderListAdapter.addMoreDataToAdapter(moreResultlist);
        }
    }


    /**
     * Reads the field list rather than the result parameter; setResult passes that same object, so
     * they match. Each call creates a new OrderListAdapter, which replaces the previous one on the
     * list view.
     */
    private void setListToAdapter(List<OrderListBean.DataBean.ItemBean> result) {
        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mOrderListAdapter = new OrderListAdapter(getActivity(), list);
            mOrderListAdapter.notifyDataSetChanged();
            mPullToRefreshListView.setAdapter(mOrderListAdapter);
        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }


    /**
     * Besides returning the item list, this updates mAllCount from the page count and ends the
     * pull indicator. mGetOrderListBean must hold a response with non-null data, and both callers
     * check for that first.
     */
    private List<OrderListBean.DataBean.ItemBean> parseResultToList() {
        List<OrderListBean.DataBean.ItemBean> resultlist = null;
        resultlist = mGetOrderListBean.getData().getItem();
        mAllCount = mGetOrderListBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);

        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }


    private void initRefresh() {

        // The listener is registered only when the list view was found by initFindVIew.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //下拉刷新会调用，每次都是从第一页加载
                    mStart = 1;
                    isLoadMore = false;
                    getData();

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example with mAllCount 3: from mStart 2, a pull-up raises mStart to 3 and
                    // requests page 3. The next pull-up finds mStart == 3, shows the last-page
                    // toast and ends the indicator after 1000 ms without sending a request.
                    isLoadMore = true;
                    if (mStart == mAllCount) {
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                        isLoadMore = false;
                    } else {
                        // While mAllCount is still 0, no request is sent and the indicator is
                        // ended.
                        if (mStart < mAllCount) {
                            // mStart is raised before getData so that the request carries the next
                            // page number.
                            mStart++;
                            getData();
                            AntLog.e("mStart==", "" + mStart);
                        } else {
                            // onRefreshComplete is posted to the list's message queue, so it runs
                            // after this listener call has returned.
                            mPullToRefreshListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPullToRefreshListView.onRefreshComplete();
                                }
                            });
                            isLoadMore = false;
                        }
                        AntLog.e("mStart", "" + mStart);

                    }
                }
            });
        }
    }

}
