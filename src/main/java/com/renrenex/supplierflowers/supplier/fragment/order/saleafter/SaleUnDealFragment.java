/*
 * Shows a paged, pull-to-refresh list of after-sale records whose returnStatus is 未处理, fetched ten
 * at a time from the server. getData posts the page number held in mStart along with the stored
 * session cookie. Its callback checks the response code with JudgeLogin.isData, parses the JSON
 * with Gson and passes the page to setResult. setResult either builds a new adapter or appends to
 * the current one, depending on isLoadMore. Pull-down and onResume reset mStart to 1, and pull-up
 * advances it while it is below mAllCount, the page count read from the last parsed page;
 * onFinished ends the refresh animation after every request.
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

public class SaleUnDealFragment extends Fragment {
    private boolean isPrepared;
    /**
     * Items from the latest replacing (non-append) load; setListToAdapter builds the new adapter
     * from this field.
     */
    private List<SaleAfterListBean.DataBean.ItemBean> list = new ArrayList<>();
    private LinearLayout mNoData;
    private Button mBackMain;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * The response handed to setResult; parseResultToList reads its items and page count from
     * here.
     */
    private SaleAfterListBean mGetSaleAfterListBean;
    //当前页码，刷新时从1开始
    private int mStart = 1;
    //全部页码数
    private int mAllCount = 0;
    /**
     * Set by pull-up before the request so setResult appends instead of replacing; cleared in
     * onFinished, in setResult and on the no-more-pages paths.
     */
    private boolean isLoadMore = false;
    /**
     * Copy of the adapter's list, refreshed after each response; item clicks index into it.
     */
    private List<SaleAfterListBean.DataBean.ItemBean> Alllist;
    private SaleAfterListAdapter mSaleAfterListAdapter;
    /**
     * Raw parsed response of the latest successful request, before the emptiness checks.
     */
    private SaleAfterListBean mSaleAfterListBean;
    private TextView mTvNodate;
    private LoadingDialog mLoadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views must be bound before getData and initRefresh, since both use
        // mPullToRefreshListView.
        View view = inflater.inflate(R.layout.history_list, container, false);
        mLoadingDialog = new LoadingDialog(getActivity());
        initFindVIew(view);
        getData();
        initRefresh();

        return view;
    }


    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        // BOTH enables pull-down (reload page 1) and pull-up (next page) on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无未处理售后信息");
        mBackMain.setVisibility(View.GONE);
    }


    private void getData() {
        if (MyHttpUtils.isConnnected(getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/getOrderRetuen.do");
            AntLog.e("sale_undeal_url", SupplierConstants.BaseUrl + "/sso/getOrderRetuen.do");
            // Session id saved at login, sent as the JSESSIONID cookie.
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            // Filters to unhandled records and asks for page mStart with ten items per page.
            requestParams.addBodyParameter("returnStatus", "未处理");
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "10");
            // deviceId and app are added only when a device id has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {

                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences
                        .getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {


                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("sale_undeal", result);

                    // isData yields "ok" for code 0000, "login" for 0003, otherwise the server msg
                    // or null.
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if ("ok".equals(getCode)) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<SaleAfterListBean>() {
                        }.getType();
                        mSaleAfterListBean = gson.fromJson(result, type);
                        // On page 1 an empty or missing item list switches to the no-data view
                        // instead of showing a stale list.
                        if (mStart == 1) {
                            if (mSaleAfterListBean.getData() != null) {
                                if (mSaleAfterListBean.getData().getItem().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mSaleAfterListBean);

                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }

                        } else {
                            // A later page with no items leaves the current list untouched;
                            // onFinished still clears isLoadMore.
                            if (mSaleAfterListBean.getData() != null && mSaleAfterListBean.getData().getItem().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(mSaleAfterListBean);
                            }

                        }
                    } else if ("login".equals(getCode)) {

                        // Session expired: the exit_app broadcast is sent and the login screen is
                        // opened.
                        Intent intent1 = new Intent();
                        intent1.setAction("exit_app");
                        getActivity().sendBroadcast(intent1);
                        Intent intent3 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent3);
                    } else {
                        // Any other code, including null from unparseable JSON, shows the no-data
                        // view.
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }

                    //首次加载无数据时适配器尚未创建
                    if (mSaleAfterListAdapter != null) {
                        // Alllist follows the adapter's list, so it includes pages appended by
                        // addMoreDataToAdapter.
                        Alllist = mSaleAfterListAdapter.getList();
                        AntLog.e("after_list", Alllist.size() + "");
                    }

                    // Re-registered after every response; the new listener replaces the previous
                    // one.
                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getContext(), SaleAfterDetailActivity.class);
                            // List positions are offset by one here, so position - 1 indexes
                            // Alllist; the first item row, at position 1, opens Alllist.get(0).
                            String orderId = Alllist.get(position - 1).getId() + "";
                            intent.putExtra("orderId", orderId);
                            AntLog.e("position", "" + position);
                            startActivity(intent);
                        }
                    });
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    // Runs after success or failure, so the spinner always stops and the next pull
                    // starts in replace mode unless it sets the flag again.
                    mPullToRefreshListView.onRefreshComplete();
                    isLoadMore = false;
                }
            });

        } else {
            // With no network no request is sent and onFinished never runs, so its cleanup is done
            // here.
            mPullToRefreshListView.onRefreshComplete();
            isLoadMore = false;
        }
    }

    private void setResult(SaleAfterListBean listData) {
        mGetSaleAfterListBean = listData;
        // A replace load rebuilds the adapter; an append load adds the parsed page to the existing
        // adapter, which exists because page 1 has already loaded.
        if (!isLoadMore) {
            list = parseResultToList();

            setListToAdapter(list);
        } else {
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<SaleAfterListBean.DataBean.ItemBean> moreResultlist = parseResultToList();
            mSaleAfterListAdapter.addMoreDataToAdapter(moreResultlist);
        }
    }

    //显示数据
    private void setListToAdapter(List<SaleAfterListBean.DataBean.ItemBean> result) {

        // Works from the list field that setResult has just set; a new adapter replaces the old
        // one, so the list shows only this page.
        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mSaleAfterListAdapter = new SaleAfterListAdapter(getActivity(), list);
            mPullToRefreshListView.setAdapter(mSaleAfterListAdapter);


        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }

    }

    private List<SaleAfterListBean.DataBean.ItemBean> parseResultToList() {
        // Both callers check that getData() is non-null with items before setResult, so these
        // calls don't meet a null data block.
        List<SaleAfterListBean.DataBean.ItemBean> resultlist = mGetSaleAfterListBean.getData().getItem();
        mAllCount = mGetSaleAfterListBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        // The spinner is closed here as well as in onFinished.
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    @Override
    public void onResume() {
        super.onResume();
        AntLog.e("onResume====");
        // Each return to the foreground reloads page 1, so after onCreateView the first page is
        // requested twice.
        mStart = 1;
        getData();
    }

    private void initRefresh() {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down replaces the list with page 1; isLoadMore stays false, so
                    // setResult rebuilds the adapter.
                    mStart = 1;
                    getData();

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    //加载下一页数据
                    isLoadMore = true;
                    // At the last page (for example mStart 3 with mAllCount 3), no request is
                    // sent, a toast is shown and append mode is cancelled.
                    if (mStart == mAllCount) {
                        // The spinner is closed from a runnable posted to the list rather than
                        // within this callback.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                        isLoadMore = false;

                    } else {
                        // Below the last page, the page number is advanced and requested; for
                        // example, mStart 1 with mAllCount 3 fetches page 2.
                        if (mStart < mAllCount) {
                            mStart++;
                            getData();
                            AntLog.e("mStart==", mStart + "");
                        } else {
                            // mStart above mAllCount, such as when mAllCount is still 0 because no
                            // page has been parsed, only closes the spinner.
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
}
