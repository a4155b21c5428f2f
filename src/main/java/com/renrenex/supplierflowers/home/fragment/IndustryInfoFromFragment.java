/*
 * Pages a list of items of one type, fetched from the industry information endpoint, into an
 * XListView with pull-to-refresh and load-more. setActivity must be called before setTag, because
 * the activity is the context for the connectivity check, cookie lookup, adapter and detail
 * intent. setTag stores the type and posts a request for page start. onRefresh restarts at page 1
 * in replace mode, and onLoadMore advances the page in append mode. CUR_REFLASH_STATE tells
 * fillListData which of the two to do. Rejected replies and errors go through stopLoading.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.home.activity.IndustryInfoDetailActivity;
import com.renrenex.supplierflowers.home.activity.IndustryInformationActivity;
import com.renrenex.supplierflowers.home.adapter.IndustryInfoFragmentListAdapter;
import com.renrenex.supplierflowers.home.bean.IndustryInfoListBean;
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

public class IndustryInfoFromFragment extends IndustryInfoBaseFragment implements XListView.IXListViewListener{

    /**
     * Replaced by every getInstance call.
     */
    private static IndustryInfoFromFragment instance;

    private XListView list_fragment_industry_info;
    private RelativeLayout loading_detail_layout;

    private IndustryInformationActivity act;
    private String cur_type;

    private IndustryInfoFragmentListAdapter adapter;
    /**
     * 2 means the next reply replaces the list (first load or refresh); 1 means it is appended
     * (load more).
     */
    private int CUR_REFLASH_STATE = 2;
    /**
     * 1-based page number sent as pageNumber.
     */
    private int start = 1;
    /**
     * Page size; a reply with fewer items than this marks the last page.
     */
    private int limit = 10;

    private IndustryInfoListBean infoListBean;
    private Gson gson;
    private Callback.Cancelable call;
    /**
     * Rows on screen, handed to the adapter. After a refresh this is the reply's own list, which
     * load-more then appends into.
     */
    List<IndustryInfoListBean.DataBean.ItemsBean> items = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_industry_info_list,container,false);
        list_fragment_industry_info = (XListView) view.findViewById(R.id.list_fragment_industry_info);
        loading_detail_layout = (RelativeLayout) view.findViewById(R.id.loading_detail_layout);

        // Both pull directions start enabled; fillListData turns load-more off when the first page
        // comes back short.
        list_fragment_industry_info.setXListViewListener(this);
        list_fragment_industry_info.setPullLoadEnable(true);
        list_fragment_industry_info.setPullRefreshEnable(true);
        list_fragment_industry_info.setAutoLoadEnable(true);

        gson = new Gson();

        return view;
    }

    public static IndustryInfoFromFragment getInstance(){
        instance = new IndustryInfoFromFragment();
        return instance;
    }


    @Override
    public void setTag(String type) {
        cur_type = type;
        initData();
    }

    private void initData() {

        // Offline, no request is made and stopLoading is not called.
        if (MyHttpUtils.isConnnected(act)){

            LogUtil.show(" ------------------ cur_type= " + cur_type + "  " + start + " " +limit);

            // The null checks let a load start before onCreateView has created the views.
            if (loading_detail_layout != null){
                loading_detail_layout.setVisibility(View.VISIBLE);
            }

            RequestParams params = new RequestParams(HttpUrl.INDUSTRY_INFORMATION);
            LogUtil.show("----------------" + HttpUrl.INDUSTRY_INFORMATION);
            String cookie = MySharedPreferences.getString(act,"Cookie",null);
            params.addHeader("Cookie", "JSESSIONID="+cookie);
            params.setUseCookie(true);
            // The body carries the type from setTag, the page and the page size. With start 3 and
            // limit 10, the server is asked for page 3 of 10 items.
            params.addBodyParameter("type",cur_type);
            params.addBodyParameter("pageNumber",""+start);
            params.addBodyParameter("pageSize",""+limit);
            SetRequestHeader.setRequestParamsHeaders(getContext(),params,
                    MyApplication.getInstance().getDeviceId_2());
            call = x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    if (loading_detail_layout != null){
                        loading_detail_layout.setVisibility(View.GONE);
                    }

                    LogUtil.show(" json ===  资讯   " + result);

                    // A reply that IsSuccess rejects is handled like a network error.
                    if (IsSuccess.isSuccess(result,act)){

                        infoListBean = gson.fromJson(result, IndustryInfoListBean.class);
                        fillListData(infoListBean.getData());

                    } else {
                        stopLoading();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (loading_detail_layout != null){
                        loading_detail_layout.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  资讯失败   " + ex.getMessage());
                    stopLoading();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (loading_detail_layout != null){
                        loading_detail_layout.setVisibility(View.GONE);
                    }
                    LogUtil.show(" json ===  资讯完成   ");
                }
            });
        }
    }

    /**
     * A failed load puts back the page it advanced to and stops both indicators. Auto load goes
     * off so the footer, shown again, does not resend the request at once; a tap on it retries.
     */
    private void stopLoading() {
        // For example, onLoadMore moved start from 2 to 3 before a request that then failed. start
        // returns to 2, so the next load-more asks for page 3 again.
        if (CUR_REFLASH_STATE == 1) {
            start--;
        }
        if (list_fragment_industry_info != null){
            list_fragment_industry_info.setAutoLoadEnable(false);
            list_fragment_industry_info.stopLoadMore();
            list_fragment_industry_info.stopRefresh();
        }
    }

    /**
     * Acts only on a non-null data block; with a null one, neither indicator is stopped here.
     */
    private void fillListData(IndustryInfoListBean.DataBean data) {
        if (data != null) {
            // Replace mode, with limit 10: a first page of 7 items turns load-more off, while 10
            // items turns it on and clears the no-more state.
            if (CUR_REFLASH_STATE == 2) {
                items = data.getItems();
                adapter = new IndustryInfoFragmentListAdapter(act, items);
                list_fragment_industry_info.setAdapter(adapter);
                if (items.size() < limit){

                    list_fragment_industry_info.setPullLoadEnable(false);
                } else {
                    list_fragment_industry_info.setPullLoadEnable(true);
                    list_fragment_industry_info.setMNoLoading(false);
                }
                list_fragment_industry_info.stopRefresh();

            } else if (CUR_REFLASH_STATE == 1) {

                List<IndustryInfoListBean.DataBean.ItemsBean> tempItems = data.getItems();
                // A short page, such as 4 items with limit 10, marks the footer as having no more
                // to load, while load-more itself stays enabled.
                if (tempItems != null && tempItems.size() < limit){
                    list_fragment_industry_info.setMNoLoading(true);
                }

                list_fragment_industry_info.stopLoadMore();

                if (tempItems != null) {
                    // Appends into the same list the adapter holds, then hands that list over
                    // again so the rows refresh.
                    items.addAll(tempItems);
                }
                if (adapter == null) {
                    adapter = new IndustryInfoFragmentListAdapter(act, items);
                    list_fragment_industry_info.setAdapter(adapter);

                } else {
                    adapter.setNewData(items);
                }
            }

            //设置点击去看详情的监听
            setAdapterListener();
        }
    }

    /**
     * Runs after each fill because either mode may have created a new adapter. A click opens the
     * detail screen with the item id as a string and the fixed from value 1002.
     */
    private void setAdapterListener() {

        adapter.setOnItemClick(new IndustryInfoFragmentListAdapter.inteOnItemClick() {
            @Override
            public void onItemClick(int id) {
                Intent intent = new Intent(act,IndustryInfoDetailActivity.class);
                intent.putExtra("ID", "" + id);
                intent.putExtra("from",1002);
                startActivity(intent);
            }
        });
    }

    /**
     * Example: with 25 rows and limit 10, start becomes (25+9)/10 = 3, so the next onLoadMore asks
     * for page 4. With no rows, start becomes 1.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Returning to the screen continues paging after the pages already shown.
        start = items == null ? 1 : Math.max(1, (items.size() + limit - 1) / limit);
    }

    @Override
    public void onRefresh() {
        // A refresh always goes back to page 1 in replace mode.
        restartState();
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request, and stopLoading undoes this if the request
        // fails. Auto load is switched back on here because stopLoading turned it off.
        start ++;
        CUR_REFLASH_STATE = 1;
        list_fragment_industry_info.setAutoLoadEnable(true);
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.show(" ---------------- onPause  ");
        // Only if a request was ever started: both indicators stop and that request is cancelled.
        if(call != null){
            list_fragment_industry_info.stopLoadMore();
            list_fragment_industry_info.stopRefresh();
            call.cancel();
        }
    }

    private void restartState(){
        CUR_REFLASH_STATE = 2;
        start = 1;
    }

    /**
     * Must run before setTag, which loads data through this activity.
     */
    public void setActivity(IndustryInformationActivity activity) {
        act = activity;
    }
}
