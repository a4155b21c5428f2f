/*
 * Shows the supplier's unprocessed orders as a paged list. Pulling down reloads page 1 and pulling
 * up appends the next page. getData posts mStart as the page number with a page size of 10, and
 * its callback decodes the reply, chooses between the list and the no-data view, and passes
 * non-empty pages to setResult. setResult builds a new adapter or appends to the current one,
 * depending on isLoadMore. endRefresh runs after every request and undoes a pull-up whose page was
 * not applied, and onResume resets to page 1 and reloads each time the fragment resumes.
 */
package com.renrenex.supplierflowers.supplier.fragment.order.myorder;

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
 * 类描述:未处理订单
 */
public class UnDealFragment extends Fragment {
    private LinearLayout mNoData;
    private LoadingDialog mLoadingDialog;
    private Button mBackMain;
    private PullToRefreshListView mPullToRefreshListView;
    private List<OrderListBean.DataBean.ItemBean> list = new ArrayList<>();                   //用于获取一页的数据源
    /**
     * Points at the adapter's full list and is refreshed after each reply that reaches the end of
     * onSuccess; item clicks index into it.
     */
    private List<OrderListBean.DataBean.ItemBean> Alllist;
    /**
     * One-based page number sent as pageNumber; a pull-up raises it before the request and
     * endRefresh lowers it again when that page is not applied.
     */
    private int mStart = 1;
    private TextView mTvNodate;
    /**
     * Page count from the last applied reply, used as the upper bound for pull-up; it stays 0
     * until a non-empty page has been decoded.
     */
    private int mAllCount = 0;
    /**
     * Set by pull-up and cleared by setResult once the page is appended, so a value still true
     * when endRefresh runs makes it roll mStart back.
     */
    private boolean isLoadMore = false;
    /**
     * Holds each reply that JudgeLogin accepts, including replies with no items.
     */
    private OrderListBean mOrderListBean;
    private OrderListAdapter mOrderListAdapter;
    /**
     * Reply passed to setResult and read back by parseResultToList; it is only set for pages with
     * at least one item.
     */
    private OrderListBean mGetOrderListBean;
    private int mGetOrder;
    /**View*/
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getData runs here, and onResume, which the fragment lifecycle calls after onCreateView,
        // also resets to page 1 and calls getData.
        View view = inflater.inflate(R.layout.order_undeal_list, container, false);
        AntLog.e("rizhi","onCreateView1===");
        initFindVIew(view);
        getData();
        initRefresh();
        return view;
    }

    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);                 //无数据
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);               //回到主界面按钮
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);           //正常的页面
        // BOTH enables the pull-down and pull-up callbacks set in initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate= (TextView) view.findViewById(R.id.tv_alert_nodata);                   //无数据显示
        mTvNodate.setText("暂无未处理订单信息");
        mBackMain.setVisibility(View.GONE);
    }

    private void getData() {
        // No loading dialog is shown for this list; offline, only endRefresh runs.
        if (MyHttpUtils.isConnnected(getContext())) {             //先判断是否连接网络
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl+"/sso/getOrderInfo.do");
            AntLog.e("undeal_url",SupplierConstants.BaseUrl+"/sso/getOrderInfo.do");
            //添加头文件
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            // The stored session id is sent as the JSESSIONID cookie; with nothing stored, string
            // concatenation sends the text null after the equals sign.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("state","未处理");                           //传“未处理”，获取状态是“未处理”的订单信息
            requestParams.addBodyParameter("pageNumber",String.valueOf(mStart)+"");
            requestParams.addBodyParameter("pageSize","10");                             //规定每次10条数据
            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener(){
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("re_undeal1",result);
                    // JudgeLogin.isData classifies the reply; only "ok" and "login" get their own
                    // handling, and any other code shows the no-data view.
                    String getCode= JudgeLogin.isData(result,getActivity());
                    if(getCode.equals("ok")){
                        Gson gson= GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<OrderListBean>() {
                        }.getType();
                        mOrderListBean = gson.fromJson(result, type);
                        // Page 1 decides between the list and the no-data view, and a missing data
                        // block or an empty item list both mean no orders to show.
                        if(mStart==1){
                            if(mOrderListBean.getData()!=null){
                                if(mOrderListBean.getData().getItem().size()>0){
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mOrderListBean);
                                }else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            }else {
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        }else {
                            // A later page that is empty or has no data changes nothing here, so
                            // isLoadMore stays true and endRefresh lowers mStart back.
                            if((mOrderListBean.getData()!=null)&&(mOrderListBean.getData().getItem().size()>0)){
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(mOrderListBean);
                            }
                        }
                    }else {
                        if(getCode.equals("login")){
                            // When the fragment is detached, onSuccess returns here and skips the
                            // Alllist update and the click listener below; onFinished still runs.
                            if (getActivity() == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            getActivity().sendBroadcast(intent);        //发广播结束当前的acitvity
                            Intent intent3 = new Intent(getActivity(), LoginPasswordActivity.class);
                            startActivity(intent3);
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                    }
                    // Taking the adapter's own list lets clicks reach rows from appended pages;
                    // Alllist is left as it was when no adapter exists yet.
                    if (mOrderListAdapter != null) {
                        Alllist=mOrderListAdapter.getList();
                        AntLog.e("alllist4",Alllist.size()+"");
                    }

                    //设置listview的item的监听事件
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent=new Intent(getActivity(),OrderDetailActivity.class);
                            // The position is reduced by one, so the row at position 1 opens the
                            // order at Alllist index 0.
                            String orderId=Alllist.get(position-1).getId()+"";
                            intent.putExtra("orderId",orderId);
                            AntLog.e("position",position+"");
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // xUtils calls onFinished after success or error, so every sent request ends
                    // the indicator and undoes a pending pull-up that was not applied.
                    endRefresh();
                }
            });
        } else {
            // Offline no request is made, so a page number raised by a pull-up is taken back at
            // once.
            endRefresh();
        }
    }

    /**
     * Ends the refresh animation and undoes a pull-up whose page did not load.
     */
    private void endRefresh() {
        if (isLoadMore) {
            isLoadMore = false;
            // Example: a pull-up raised mStart from 2 to 3 and page 3 came back empty, so it
            // returns to 2.
            mStart--;
        }
        // Posting queues onRefreshComplete on the view's message queue, so it runs after the
        // current callback has returned.
        mPullToRefreshListView.post(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /**
     * Stores the reply for parseResultToList, then either replaces the list (page-1 load,
     * pull-down or onResume) or appends the page (pull-up); the append branch clears isLoadMore so
     * endRefresh keeps mStart.
     */
    private void setResult(OrderListBean listData) {
        mGetOrderListBean = listData;
        if (!isLoadMore) {
            list = parseResultToList();
            setListToAdapter(list);

        } else {
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<OrderListBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            mOrderListAdapter.notifyDataSetChanged();
            // Appends to the adapter from an earlier page-1 load; a pull-up request is only sent
            // once mAllCount is above mStart, and mAllCount is only set by an applied page.
            mOrderListAdapter.addMoreDataToAdapter(moreResultlist);

        }
    }

    /**
     * Reads the field list rather than its parameter, but setResult passes that same list, so both
     * name one object. Each call builds a new adapter, so pages appended earlier are replaced.
     */
    private void setListToAdapter(List<OrderListBean.DataBean.ItemBean> result) {
        if(list.size()>0){
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mOrderListAdapter = new OrderListAdapter(getActivity(), list);
            mOrderListAdapter.notifyDataSetChanged();
            mPullToRefreshListView.setAdapter(mOrderListAdapter);
        }else if(list.size()==0){
            mPullToRefreshListView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stored reply's items, saves its page count in mAllCount and ends the refresh
     * animation; getData only reaches setResult after checking that the data block is non-null.
     */
    private List<OrderListBean.DataBean.ItemBean> parseResultToList() {
        List<OrderListBean.DataBean.ItemBean> resultlist = mGetOrderListBean.getData().getItem();
        mAllCount = mGetOrderListBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    /**
     * Pull-down restarts at page 1, and pull-up compares mStart with mAllCount. Example: with
     * mAllCount 3 and mStart 1, a pull-up requests page 2; at mStart 3 it shows the last-page
     * toast instead.
     */
    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //下拉刷新
                    isLoadMore = false;
                    mStart = 1;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //上拉加载更多
                    isLoadMore = true;
                    // On the last page no request is sent, so the indicator is ended after a
                    // one-second delay and the flag is cleared, leaving mStart unchanged.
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
                        // If mStart is above mAllCount, for example with mAllCount still 0 after
                        // an empty first page, no request is sent and the indicator is ended.
                        if (mStart < mAllCount) {
                            // Raised before getData so the request carries the next page;
                            // endRefresh lowers it again if that page is not applied.
                            mStart++;
                            getData();
                            AntLog.e("mStart==", mStart + "");
                        } else {
                            mPullToRefreshListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPullToRefreshListView.onRefreshComplete();
                                }
                            });
                            isLoadMore = false;
                        }
                        AntLog.e("mStart", mStart + "");

                    }
                }
            });
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        AntLog.e("onResume====");
        isLoadMore = false;
        mStart=1;
        getData();
    }
}
