/*
 * Loads a three-tab grower ranking from the server and shows one tab at a time in a single
 * ListView. setActivity must run before initData, because it supplies the Activity and loading
 * dialog that initData uses. initData posts the request, and on success fillData fills or
 * refreshes three adapters and selects the first tab. onClick then highlights the tapped tab with
 * swapTableState and swaps the matching adapter into the list with swapListItem. onHiddenChanged
 * cancels the request while hidden and repeats it on reappearing if it was cancelled.
 */
package com.renrenex.supplierflowers.home.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.home.adapter.GrowAllTopAdapter;
import com.renrenex.supplierflowers.home.adapter.GrowTodayTopAdapter;
import com.renrenex.supplierflowers.home.adapter.GrowWeekTopAdapter;
import com.renrenex.supplierflowers.home.bean.ProtifGrowTopBean;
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

public class ProtifGrowTopFragment extends NewBaseFragmentV4 implements View.OnClickListener {
    private static ProtifGrowTopFragment instance;
    /**
     * cur_table is one of GROW_TABLE_1..3 (0, 1, 2) and tells swapTableState which tab to
     * highlight; it starts on the first tab.
     */
    private int cur_table = GROW_TABLE_1;
    private static final int GROW_TABLE_1 = 0;
    private static final int GROW_TABLE_2 = 1;
    private static final int GROW_TABLE_3 = 2;
    private SwitchTableTextView item_protif_top_txt1;
    private SwitchTableTextView item_protif_top_txt2;
    private SwitchTableTextView item_protif_top_txt3;
    private ListView fragment_top_item_lv;
    /**
     * Each adapter is created on the first successful load and refilled with setNewData after
     * that: weekAdapter holds todayItems, monthAdapter weekItems and allAdapter allItems.
     */
    private GrowTodayTopAdapter weekAdapter;
    private GrowWeekTopAdapter monthAdapter;
    private GrowAllTopAdapter allAdapter;
    private Activity act;
    private List<ProtifGrowTopBean.DataBean.TodayItemsBean> todayItems;
    private List<ProtifGrowTopBean.DataBean.WeekItemsBean> weekItems;
    private List<ProtifGrowTopBean.DataBean.AllItemsBean> allItems;
    private LoadingDialog loadingDialog;
    private Gson gson;
    private ProtifGrowTopBean bean;
 /**
  * Handle of the latest POST, kept so onHiddenChanged can cancel it and later see whether it was
  * cancelled.
  */
 Callback.Cancelable call;
    public static ProtifGrowTopFragment getInstance() {
        // A new fragment is created on every call, and the static field keeps only the most recent
        // one.
        instance = new ProtifGrowTopFragment();
        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_protif_top_layout, container, false);
        item_protif_top_txt1 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt1);
        item_protif_top_txt2 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt2);
        item_protif_top_txt3 = (SwitchTableTextView) view.findViewById(R.id.item_protif_top_txt3);
        fragment_top_item_lv = (ListView) view.findViewById(R.id.fragment_top_item_lv);

        item_protif_top_txt1.setOnClickListener(this);
        item_protif_top_txt2.setOnClickListener(this);
        item_protif_top_txt3.setOnClickListener(this);

        // The request callbacks use this parser to turn the response text into a
        // ProtifGrowTopBean.
        gson = new Gson();
        return view;

    }

    /**
     * Must be called before initData, which reads act for the connectivity check, preferences and
     * headers; the dialog is bound to this Activity.
     */
    public void setActivity(Activity activity) {
        this.act = activity;
        loadingDialog = new LoadingDialog(act);
    }

    @Override
    public void initData() {
        // Without a connection nothing is sent and no dialog appears, so the list keeps whatever
        // it showed before.
        if (MyHttpUtils.isConnnected(act)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            RequestParams requestParams = new RequestParams(HttpUrl.GROW_PROTIF_TOP);
            LogUtil.show("----------------" + HttpUrl.GROW_PROTIF_TOP);
            String cookie = MySharedPreferences.getString(act, "Cookie", null);
            // The stored session id is sent as the JSESSIONID cookie; if none is stored, string
            // concatenation sends the text null after the prefix.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("app", "android");
            // Adds the shared request headers, built from the Activity and the application's
            // device id.
            SetRequestHeader.setRequestParamsHeaders(act, requestParams, MyApplication.getInstance().getDeviceId_2());
            call = x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    // The dialog is closed in onSuccess, onError and onFinished, so it is
                    // dismissed whichever of them ends the request.
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    LogUtil.show(1," json ===  种植者榜  fragment =    " + result);
                    // The body is parsed only after IsSuccess accepts it; a rejected response or a
                    // null data block leaves the lists untouched.
                    if (IsSuccess.isSuccess(result, act)) {
                        bean = gson.fromJson(result, ProtifGrowTopBean.class);
                        ProtifGrowTopBean.DataBean data = bean.getData();
                        if (data != null) {
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    LogUtil.show(" json ===  种植者榜失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    if (loadingDialog != null) {
                        loadingDialog.close();
                    }
                    LogUtil.show(" json ===  种植者榜完成   ");
                }
            });
        }
    }

    /**
     * Needs the views from onCreateView. It keeps the three lists in fields, reuses existing
     * adapters so a reload refreshes them in place, and returns the screen to the first tab
     * whatever tab was shown before.
     */
    private void fillData(ProtifGrowTopBean.DataBean data) {
        todayItems = data.getTodayItems();
        weekItems = data.getWeekItems();
        allItems = data.getAllItems();
        item_protif_top_txt1.showSelectBg();
        if (weekAdapter == null) {
            weekAdapter = new GrowTodayTopAdapter(act, todayItems);
        } else {
            weekAdapter.setNewData(todayItems);
        }
        // Only the first tab's adapter is attached here; the other two wait until their tab is
        // tapped.
        fragment_top_item_lv.setAdapter(weekAdapter);
        // The tab highlight is reset to match the list just attached, but cur_table is not changed
        // here.
        item_protif_top_txt1.showSelectBg();
        item_protif_top_txt2.hideSelectBg();
        item_protif_top_txt3.hideSelectBg();
        if (monthAdapter == null) {
            monthAdapter = new GrowWeekTopAdapter(act, weekItems);
        } else {
            monthAdapter.setNewData(weekItems);
        }
        if (allAdapter == null) {
            allAdapter = new GrowAllTopAdapter(act, allItems);
        } else {
            allAdapter.setNewData(allItems);
        }

    }


    @Override
    public void onClick(View v) {
        // Each tab first records itself in cur_table, because swapTableState reads that field, and
        // then shows its list.
        switch (v.getId()) {
            case R.id.item_protif_top_txt1:
                cur_table = GROW_TABLE_1;
                swapTableState();
                swapListItem(GROW_TABLE_1);
                break;
            case R.id.item_protif_top_txt2:
                cur_table = GROW_TABLE_2;
                swapTableState();
                swapListItem(GROW_TABLE_2);
                break;
            case R.id.item_protif_top_txt3:
                cur_table = GROW_TABLE_3;
                swapTableState();
                swapListItem(GROW_TABLE_3);
                break;
        }

    }

    /**
     * Exactly one tab gets the selected background and the other two are cleared; a value outside
     * 0 to 2 changes nothing.
     */
    private void swapTableState() {
        if (cur_table == GROW_TABLE_1) {
            item_protif_top_txt1.showSelectBg();
            item_protif_top_txt2.hideSelectBg();
            item_protif_top_txt3.hideSelectBg();
        } else if (cur_table == GROW_TABLE_2) {
            item_protif_top_txt1.hideSelectBg();
            item_protif_top_txt2.showSelectBg();
            item_protif_top_txt3.hideSelectBg();
        } else if (cur_table == GROW_TABLE_3) {
            item_protif_top_txt1.hideSelectBg();
            item_protif_top_txt2.hideSelectBg();
            item_protif_top_txt3.showSelectBg();
        }
    }

    /**
     * A null adapter means no data has loaded yet, so for example tapping the third tab before the
     * first response moves the highlight but leaves the list as it was.
     */
    private void swapListItem(int i) {
        if (i == GROW_TABLE_1) {
            if (weekAdapter != null) {
                fragment_top_item_lv.setAdapter(weekAdapter);
                weekAdapter.notifyDataSetChanged();
            }
        } else if (i == GROW_TABLE_2) {
            if (monthAdapter != null) {
                fragment_top_item_lv.setAdapter(monthAdapter);
                monthAdapter.notifyDataSetChanged();
            }
        } else if (i == GROW_TABLE_3) {
            if (allAdapter != null) {
                fragment_top_item_lv.setAdapter(allAdapter);
                allAdapter.notifyDataSetChanged();
            }
        }

    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels any request still in flight, so its result is not applied to a hidden
        // screen.
        if (hidden){
            if (call!=null){
                call.cancel();
            }
        } else if (call != null && call.isCancelled()) {
            initData();
        }
    }

}
