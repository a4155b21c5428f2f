/*
 * Shows a bidding screen: one list of today's ranking entries and a two-page pager of grower and
 * SKU rankings, switched by two tab texts. The host activity must call setActivity before initData
 * or onPause, since that call sets the activity and creates the loading dialog both use. initData
 * posts a request when the device is online, parses a successful reply with the Gson made in
 * onCreateView, and fillData builds fresh adapters from it. onPause closes the dialog and cancels
 * the stored request.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.home.activity.BiddingTopActivity;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTodayAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTopGrowAdapter;
import com.renrenex.supplierflowers.home.adapter.BiddingGetTopShopAdapter;
import com.renrenex.supplierflowers.home.adapter.CommonViewpagerAdapter;
import com.renrenex.supplierflowers.home.bean.BiddingGetBean;
import com.renrenex.supplierflowers.home.view.SwitchTableTextView;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.CustomViewPager;
import com.renrenex.supplierflowers.view.MyListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BiddingGetFragment extends BiddingBaseFragment implements View.OnClickListener {

    /**
     * 种植商TXT
     */
    private SwitchTableTextView bidding_grow_top_txt;
    /**
     * 商品TXT
     */
    private SwitchTableTextView bidding_shop_top_txt;
    /**
     * 当日竞标列表
     */
    private MyListView bidding_today_list;
    /**
     * 种植商/商品排行
     */
    private CustomViewPager bidding_get_top_vp;

    /**
     * Last fragment handed out by getInstance; onDestroy clears it only while it still points at
     * that fragment.
     */
    private static BiddingGetFragment instance;

    private BiddingTopActivity act;
    private Gson gson;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds a new fragment on every call and overwrites the static field, so two calls give two
     * distinct fragments.
     */
    public static BiddingGetFragment getInstance() {
        instance = new BiddingGetFragment();
        return instance;
    }

    /**
     * Must run before initData and onPause: the loading dialog both of them use is only created
     * here, bound to the given activity.
     */
    public void setActivity(BiddingTopActivity activity) {
        this.act = activity;
        mLoadingDialog = new LoadingDialog(act);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bidding_get, container, false);
        bidding_grow_top_txt = (SwitchTableTextView) view.findViewById(R.id.bidding_grow_top_txt);
        bidding_shop_top_txt = (SwitchTableTextView) view.findViewById(R.id.bidding_shop_top_txt);
        bidding_today_list = (MyListView) view.findViewById(R.id.bidding_today_list);
        bidding_get_top_vp = (CustomViewPager) view.findViewById(R.id.bidding_get_top_vp);
        bidding_grow_top_txt.setOnClickListener(this);
        bidding_shop_top_txt.setOnClickListener(this);
        // The Gson parser is made together with the view, so the reply handler in initData relies
        // on onCreateView having run.
        gson = new Gson();
        return view;
    }

    @Override
    public void initData() {
        // When offline nothing is sent and no dialog is shown, so the screen keeps whatever it
        // already held.
        if (MyHttpUtils.isConnnected(act)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.BIDDING_GET_INFO);
            LogUtil.show("----------------" + HttpUrl.BIDDING_GET_INFO);
            // The stored session value is sent as the JSESSIONID cookie header, along with the
            // device headers set just below.
            String cookie = MySharedPreferences.getString(act, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
            // The handle is kept in call so onPause can cancel a request still in flight.
            call = x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.show(" json ===  抢标信息标题   " + result);
                    // IsSuccess checks the raw reply first; only then is it parsed, and a reply
                    // without a data block leaves the current lists untouched.
                    if (IsSuccess.isSuccess(result, act)) {
                        getBean = gson.fromJson(result, BiddingGetBean.class);
                        BiddingGetBean.DataBean data = getBean.getData();
                        if (data != null) {
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // The dialog is closed here and again in onFinished, so both the error path
                    // and the normal ending dismiss it.
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  抢标信息失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  抢标完成   ");
                }
            });
        }
    }

    Callback.Cancelable call;
    /**
     * Last parsed reply; replaced on each successful load.
     */
    BiddingGetBean getBean;
    /**
     * 填充表格
     *
     * @param data
     */
    private void fillData(BiddingGetBean.DataBean data) {
        bidding_grow_top_txt.showSelectBg();
        bidding_shop_top_txt.hideSelectBg();

        List<BiddingGetBean.DataBean.RankingListBean> rankingList = data.getRankingList();
        todayAdapter = new BiddingGetTodayAdapter<>(act, rankingList);
        bidding_today_list.setAdapter(todayAdapter);

        List<View> viewList = new ArrayList<>();
        View view = View.inflate(act, R.layout.bidding_top_lv_title3, null);
        MyListView item_common_listview = (MyListView) view.findViewById(R.id.item_common_listview);
        List<BiddingGetBean.DataBean.RankingFamerListBean> rankingFamerList = data.getRankingFamerList();
        growAdapter = new BiddingGetTopGrowAdapter(act, rankingFamerList);
        item_common_listview.setAdapter(growAdapter);


        View view1 = View.inflate(act, R.layout.bidding_top_lv_title4, null);
        MyListView item_common_listview1 = (MyListView) view1.findViewById(R.id.item_common_listview);
        List<BiddingGetBean.DataBean.RankingSkuListBean> rankingSkuList = data.getRankingSkuList();
        shopAdapter = new BiddingGetTopShopAdapter(act, rankingSkuList);
        item_common_listview1.setAdapter(shopAdapter);
        viewList.add(view);
        viewList.add(view1);
        vpAdapter = new CommonViewpagerAdapter(act, viewList);
        bidding_get_top_vp.setAdapter(vpAdapter);
    }
    /**
     * 其他表格适配器
     */
    private CommonViewpagerAdapter vpAdapter;
    /**
     * 当日竞标Adapter
     */
    private BiddingGetTodayAdapter todayAdapter;
    /**
     * 种植商Adapter
     */
    private BiddingGetTopGrowAdapter growAdapter;
    /**
     * 商品Adapter
     */
    private BiddingGetTopShopAdapter shopAdapter;

    @Override
    public void onClick(View v) {
        // Each tab moves the pager to its page and swaps the highlight, so exactly one tab looks
        // selected.
        switch (v.getId()) {
            case R.id.bidding_grow_top_txt:
                bidding_get_top_vp.setCurrentItem(0);
                bidding_grow_top_txt.showSelectBg();
                bidding_shop_top_txt.hideSelectBg();
                break;
            case R.id.bidding_shop_top_txt:
                bidding_get_top_vp.setCurrentItem(1);
                bidding_shop_top_txt.showSelectBg();
                bidding_grow_top_txt.hideSelectBg();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.show("------------------- onPause getFragment");
        // Leaving the screen dismisses any visible dialog and cancels an unfinished request, so
        // the pending request is stopped before its reply is handled.
        mLoadingDialog.close();
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer fragment from getInstance from being cleared when an
        // older one is destroyed.
        if (instance == this) {
            instance = null;
        }
    }
}
