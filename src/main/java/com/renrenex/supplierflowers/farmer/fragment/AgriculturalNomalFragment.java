/*
 * Shows a paged, pull-to-refresh list of agricultural technique articles of one type and opens an
 * article's detail screen when it is tapped. setTag stores the type and starts a request.
 * onRefresh and onLoadMore set the page counter and refresh state before calling initData, whose
 * POST reply goes to fillData on success or to onRequestFailed otherwise. fillData reads that
 * state to replace or append items, and turns further loading off once a page returns fewer than
 * limit items. The activity from setActivity is read for the connection check and the stored
 * cookie, so it must be set before setTag.
 */
package com.renrenex.supplierflowers.farmer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.farmer.adapter.AgriculturalNomalAdapter;
import com.renrenex.supplierflowers.home.activity.IndustryInfoDetailActivity;
import com.renrenex.supplierflowers.home.bean.AgriculturalTecListBean;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.xlisetview.XListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AgriculturalNomalFragment extends AgriculturalBaseFragment implements XListView.IXListViewListener {

    private XListView agricultural_list_nomal;
    private AgriculturalNomalAdapter nomalAdapter;

    /**
     * Handle of the latest request, cancelled in onPause.
     */
    private Callback.Cancelable call;

    private Gson gson;

    private AgriculturalTecListBean bean;
    private String cur_type;

    /**
     * Holds the fragment most recently made by getInstance.
     */
    private static AgriculturalNomalFragment instance;
    private Activity act;

    //1 加载更多的状态   2 刷新状态
    private int CUR_REFLASH_STATE = 2;

    //是第几次请求数据
    private int start = 1;
    //一次请求几条
    private int limit = 10;

    /**
     * Rows gathered across loaded pages; a refresh replaces it with a new list.
     */
    private List<AgriculturalTecListBean.DataBean.ItemsBean> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agricultural_nomal, container, false);
        agricultural_list_nomal = (XListView) view.findViewById(R.id.agricultural_list_nomal);
        //设置下拉刷新，上拉加载的监听
        agricultural_list_nomal.setXListViewListener(this);
        agricultural_list_nomal.setPullLoadEnable(true);
        agricultural_list_nomal.setPullRefreshEnable(true);
        //设置时自动加载可用
        agricultural_list_nomal.setAutoLoadEnable(true);
        gson = new Gson();
        return view;
    }

    /**
     * Every call makes a new fragment; it does not return an existing one.
     */
    public static AgriculturalNomalFragment getInstance() {
        instance = new AgriculturalNomalFragment();
        return instance;
    }

    private void initData() {
        // Without a connection nothing is sent, and the list's refresh or load indicator is
        // stopped as for a failed request.
        if (MyHttpUtils.isConnnected(act)) {//添加网络状态判断

            RequestParams requestParams = new RequestParams(HttpUrl.AGRICULTURALTEC);

            LogUtil.show("----------------" + HttpUrl.AGRICULTURALTEC + "  " + cur_type + " " + start + "  " + limit);
            //请求数据,添加 带cookie的请求头
            String cookie = MySharedPreferences.getString(act, "Cookie", null);
            // The value stored under "Cookie" is sent as the session id.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("type", cur_type);
            //参数--当前页
            requestParams.addBodyParameter("pageNumber", "" + start);
            requestParams.addBodyParameter("pageSize", "" + limit);


            //添加额外的 请求头
            SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
            call = x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.show(" json ===  农技资讯   " + result);
                    // A reply that IsSuccess rejects takes the same path as a network error.
                    if (IsSuccess.isSuccess(result, act)) {
                        bean = gson.fromJson(result, AgriculturalTecListBean.class);

                        if (bean.getData() != null) {
                            fillData(bean.getData());
                        }
                    } else {
                        onRequestFailed();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" json ===  农技资讯失败   " + ex.getMessage());
                    onRequestFailed();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" json ===  农技资讯完成   ");
                }
            });
        } else if (agricultural_list_nomal != null) {
            onRequestFailed();
        }
    }

    //填充adapter
    private void fillData(AgriculturalTecListBean.DataBean data) {
        // On refresh, a new list and a new adapter replace the old ones, so previous pages are
        // dropped. For example, a refresh returning 7 items with limit 10 turns pull-loading off,
        // since there is no page 2.
        if (CUR_REFLASH_STATE == 2) {
            //刷新状态   下拉
            //应该清空原数据
            items = new ArrayList<>();
            items.addAll(data.getItems());
            nomalAdapter = new AgriculturalNomalAdapter(getActivity(), items);
            agricultural_list_nomal.setAdapter(nomalAdapter);
            //当数据没有填满一页，不会有下一页可以加载
            if (items.size() < limit) {
                agricultural_list_nomal.setPullLoadEnable(false);
            }
            agricultural_list_nomal.stopRefresh();
        } else if (CUR_REFLASH_STATE == 1) {
            //加载下一页数据
            List<AgriculturalTecListBean.DataBean.ItemsBean> tempItems = data.getItems();
            // On load more, the page is appended to items and handed to the existing adapter, or
            // to a new one if none exists yet.
            agricultural_list_nomal.stopLoadMore();
            if (tempItems.size() < limit) {
                //当数据没有填满一页，不会有下一页可以加载
                agricultural_list_nomal.setPullLoadEnable(false);
            }
            items.addAll(tempItems);
            if (nomalAdapter == null) {
                nomalAdapter = new AgriculturalNomalAdapter(getActivity(), items);
                agricultural_list_nomal.setAdapter(nomalAdapter);
            } else {
                nomalAdapter.setNewData(items);
            }
        }

        // The click listener is set again after each fill, since the refresh branch builds a new
        // adapter.
        setAdapterListener();
    }

    private void onRequestFailed() {
        // Auto load goes off so the footer, shown again, does not resend the request at once; a
        // tap on it retries.
        agricultural_list_nomal.setAutoLoadEnable(false);
        agricultural_list_nomal.stopRefresh();
        agricultural_list_nomal.stopLoadMore();
        // Rolls back the page increment from onLoadMore, so a failed load of page 3 leaves start
        // at 2 and the next load asks for page 3 again. Refresh failures keep start at 1.
        if (CUR_REFLASH_STATE == 1 && start > 1) {
            start--;
        }
    }

    private void setAdapterListener() {
        nomalAdapter.setOnLayoutItemClick(new AgriculturalNomalAdapter.onLayoutItemClick() {
            @Override
            public void itemCilck(int id) {
                //进入详情
                Intent intent = new Intent(act, IndustryInfoDetailActivity.class);
                intent.putExtra("ID", "" + id);
                intent.putExtra("from", 1001);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets paging to page 1 in refresh state without fetching; the next setTag
        // or pull starts the request.
        restartState();
    }

    @Override
    public void setTag(String tag) {
        this.cur_type = tag;
        // Fetches with whatever paging state is current, which onResume and onRefresh reset to
        // page 1.
        initData();
    }

    public void setActivity(Activity act) {
        this.act = act;
    }

    //更新状态,重新刚进来的状态
    private void restartState() {
        // Turns pull-loading back on after fillData may have turned it off following a short page.
        agricultural_list_nomal.setPullLoadEnable(true);
        CUR_REFLASH_STATE = 2;
        start = 1;
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        restartState();
        //设置自动加载不可用
        agricultural_list_nomal.setAutoLoadEnable(false);
        initData();
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        // The page counter moves before the request, and onRequestFailed undoes it if the request
        // fails.
        start++;
        CUR_REFLASH_STATE = 1;
        //设置自动加载可用
        agricultural_list_nomal.setAutoLoadEnable(true);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.show(" ---------------- onPause  ");
        // If a request was ever sent, the indicators are stopped and the request cancelled before
        // the fragment pauses.
        if (call != null) {
            agricultural_list_nomal.stopLoadMore();
            agricultural_list_nomal.stopRefresh();
            call.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.show(" ---------------------- onHiddenChanged hidden = " + hidden);
    }
}
