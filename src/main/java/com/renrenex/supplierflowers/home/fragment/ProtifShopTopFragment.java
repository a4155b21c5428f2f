/*
 * Loads a three-tab shop earnings ranking and shows one tab at a time in a single ListView, with
 * the same flow as the grower ranking. setActivity must run before initData. initData posts the
 * request, and on success fillData builds or refreshes three adapters and selects the first tab.
 * onClick records the tapped tab, swapTableState moves the highlight, and swapListItem attaches
 * that tab's adapter. onHiddenChanged cancels the request while hidden and repeats it on
 * reappearing if it was cancelled.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.home.adapter.ShopAllTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ShopToDayTopAdapter;
import com.renrenex.supplierflowers.home.adapter.ShopWeekTopAdapter;
import com.renrenex.supplierflowers.home.bean.ProtifShopTopBean;
import com.renrenex.supplierflowers.home.view.SwitchTableTextView;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProtifShopTopFragment extends NewBaseFragmentV4 implements View.OnClickListener {
    private static ProtifShopTopFragment instance;
    private static final int SHOP_TABLE_1  = 0;
    private static final int SHOP_TABLE_2  = 1;
    private static final int SHOP_TABLE_3  = 2;
    /**
     * One of SHOP_TABLE_1..3 (0, 1, 2); it is written by onClick and read by swapTableState to
     * decide which tab is highlighted.
     */
    private int cur_table  = SHOP_TABLE_1;
    private SwitchTableTextView item_protif_top_txt1;
    private SwitchTableTextView item_protif_top_txt2;
    private SwitchTableTextView item_protif_top_txt3;
    private ListView fragment_top_item_lv;
    private TextView item_table_pritif_txt2;
    /**
     * Each adapter is created on the first successful load and refilled with setNewData
     * afterwards: weekTopAdapter holds todayItems, monthTopAdapter weekItems and allAdapter
     * allItems.
     */
    private ShopToDayTopAdapter weekTopAdapter;
    private ShopWeekTopAdapter monthTopAdapter;
    private ShopAllTopAdapter allAdapter;
    private Activity act;
    private LoadingDialog loadingDialog;
    private ProtifShopTopBean bean;
    /**
     * The pending request handle, used by onHiddenChanged to cancel the request and to decide
     * whether to reload.
     */
    Callback.Cancelable call;
    private Gson gson;

    public static ProtifShopTopFragment getInstance() {
        // Each call builds a new fragment; the static field keeps only the last one created.
        instance = new ProtifShopTopFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protif_top_layout,container,false);
        item_protif_top_txt1 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt1);
        item_protif_top_txt2 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt2);
        item_protif_top_txt3 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt3);
        fragment_top_item_lv = (ListView) view.findViewById(R.id.fragment_top_item_lv);
        item_table_pritif_txt2 = (TextView) view.findViewById(R.id.item_table_pritif_txt2);
        // This layout is shared with the grower ranking, and this text is hidden for the shop
        // ranking.
        item_table_pritif_txt2.setVisibility(View.GONE);
        item_protif_top_txt1.setOnClickListener(this);
        item_protif_top_txt2.setOnClickListener(this);
        item_protif_top_txt3.setOnClickListener(this);
        gson = new Gson();
        return view;
    }

    /**
     * Must be called before initData, which reads act for the connectivity check, the cookie and
     * the success check.
     */
    public void setActivity(Activity activity) {
        this.act = activity;
        loadingDialog = new LoadingDialog(act);
    }

    @Override
    public void initData() {
        // With no connection the method returns without a request, and any earlier lists stay on
        // screen.
        if (MyHttpUtils.isConnnected(act)) {


            RequestParams requestParams = new RequestParams(HttpUrl.SHOP_PROTIF_TOP);
            LogUtil.show("----------------" + HttpUrl.SHOP_PROTIF_TOP);
            String cookie = MySharedPreferences.getString(act, "Cookie", null);
            // The saved session id goes out as the JSESSIONID cookie; if nothing is saved,
            // concatenation sends the text null after the prefix.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            // Headers are built from getContext() here, so the fragment must be attached to a
            // context when this runs.
            SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MyApplication.getInstance().getDeviceId_2());
            call = x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The dialog is closed in every callback, so it is dismissed whichever of them
                    // ends the request.
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                    LogUtil.show(" json ===  店铺收益榜详情   "+ result);
                    // The body is parsed only after IsSuccess accepts it, and only non-null data
                    // reaches fillData.
                    if (IsSuccess.isSuccess(result,act)){
                        bean = gson.fromJson(result, ProtifShopTopBean.class);
                        ProtifShopTopBean.DataBean data = bean.getData();
                        if (data!=null){
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                    LogUtil.show(" json ===  店铺收益榜失败   " + ex.getMessage());

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (loadingDialog!=null){
                        loadingDialog.close();
                    }
                    LogUtil.show(" json ===  店铺收益榜完成   " );
                }
            });
        }
    }

    /**
     * Called only from a successful response; it needs the views from onCreateView. The lists are
     * locals because only the adapters keep them after this call.
     */
    private void fillData(ProtifShopTopBean.DataBean data) {
        List<ProtifShopTopBean.DataBean.TodayItemsBean> todayItems = data.getTodayItems();
        List<ProtifShopTopBean.DataBean.WeekItemsBean> weekItems = data.getWeekItems();
        List<ProtifShopTopBean.DataBean.AllItemsBean> allItems = data.getAllItems();
        // Every reload resets the highlight and the list to the first tab, even if another tab was
        // showing, but leaves cur_table as it was.
        item_protif_top_txt1.showSelectBg();
        item_protif_top_txt2.hideSelectBg();
        item_protif_top_txt3.hideSelectBg();
        if (weekTopAdapter==null){
            weekTopAdapter = new ShopToDayTopAdapter(act,todayItems);
        }else{
            weekTopAdapter.setNewData(todayItems);
        }
        // Only the first tab's adapter is attached now; the other two are built but attached only
        // when their tab is tapped.
        fragment_top_item_lv.setAdapter(weekTopAdapter);
        if (monthTopAdapter==null){
            monthTopAdapter = new ShopWeekTopAdapter(act,weekItems);
        }else{
            monthTopAdapter.setNewData(weekItems);
        }
        if (allAdapter==null){
            allAdapter = new ShopAllTopAdapter(act,allItems);
        }else{
            allAdapter.setNewData(allItems);
        }
    }


    @Override
    public void onClick(View v) {
        // cur_table is set before swapTableState runs, because that method reads the field rather
        // than taking a parameter.
        switch (v.getId()){
            case R.id.item_protif_top_txt1:
                cur_table = SHOP_TABLE_1;
                swapTableState();
                swapListItem(SHOP_TABLE_1);
                break;
            case R.id.item_protif_top_txt2:
                cur_table = SHOP_TABLE_2;
                swapTableState();
                swapListItem(SHOP_TABLE_2);
                break;
            case R.id.item_protif_top_txt3:
                cur_table = SHOP_TABLE_3;
                swapTableState();
                swapListItem(SHOP_TABLE_3);
                break;
        }

    }


    /**
     * Public here, unlike the grower version; exactly one tab ends up selected, and a value
     * outside 0 to 2 changes nothing.
     */
    public void swapTableState() {
        if (cur_table == SHOP_TABLE_1){
            item_protif_top_txt1.showSelectBg();
            item_protif_top_txt2.hideSelectBg();
            item_protif_top_txt3.hideSelectBg();
        }else if(cur_table == SHOP_TABLE_2){
            item_protif_top_txt1.hideSelectBg();
            item_protif_top_txt2.showSelectBg();
            item_protif_top_txt3.hideSelectBg();
        }else if(cur_table == SHOP_TABLE_3){
            item_protif_top_txt1.hideSelectBg();
            item_protif_top_txt2.hideSelectBg();
            item_protif_top_txt3.showSelectBg();
        }

    }

    /**
     * Does nothing for a tab whose adapter is still null, so tapping a tab before the first
     * response moves only the highlight.
     */
    private void swapListItem(int i) {
        if (i==SHOP_TABLE_1){
            if (weekTopAdapter!=null){
                fragment_top_item_lv.setAdapter(weekTopAdapter);
                weekTopAdapter.notifyDataSetChanged();
            }
        }else if (i==SHOP_TABLE_2){
            if (monthTopAdapter!=null){
                fragment_top_item_lv.setAdapter(monthTopAdapter);
                monthTopAdapter.notifyDataSetChanged();
            }
        }else if (i==SHOP_TABLE_3){
            if (allAdapter!=null){
                fragment_top_item_lv.setAdapter(allAdapter);
                allAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment cancels any request still running.
        if (hidden){
            if (call!=null){
                call.cancel();
            }
        }else if (call!=null && call.isCancelled()){
            initData();
        }
    }


}
