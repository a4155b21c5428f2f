/*
 * Shows the user's account book for one week in a pull list, with the week's total price below it.
 * setTag picks this week (0) or next week (1) and calls initData. initData posts the week type,
 * the session cookie and device headers to HttpUrl.MY_ACCOUNT_LIST. On success the JSON is parsed
 * with Gson, and filldata rebuilds the list adapter and the total label. setActivity must run
 * before setTag, because act, gson and the loading dialog used by initData and its callback are
 * only set there.
 */
package com.renrenex.supplierflowers.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.activity.PurchaseOrderActivity;
import com.renrenex.supplierflowers.mine.adapter.MyAccountListAdapter;
import com.renrenex.supplierflowers.mine.bean.MyAccountBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.xlisetview.XListView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyAccountFragment extends Fragment implements XListView.IXListViewListener {
    private Activity act;
    /**
     * Static reference to the most recent fragment from getInstance, which replaces it on every
     * call. onDestroy clears it only while it still points at the fragment being destroyed.
     */
    private static MyAccountFragment instance;
    private static final String TAG = "AllOrderFromFragment==";
    private XListView account_xlv;
    private LoadingDialog mLoadingDialog;
    /**
     * Paging state: 2 after restartState, 1 after onLoadMore.
     */
    private int CUR_REFLASH_STATE = 2;
    /**
     * Sent to the server as weekType, so it is 0 for TAG_WEEK or 1 for TAG_NEXT_WEEK.
     */
    private int CUR_TYPE = 0;
    private int start = 1;
    private int limit = 10;
    private MyAccountListAdapter adapter;
    List<MyAccountBean.DataBean.ItemsBean> items;
    private Gson gson;
    MyAccountBean bean;
    private static final int TAG_WEEK = 0;
    private static final int TAG_NEXT_WEEK = 1;
    private TextView fragment_my_totalprice;
    /**
     * At least one integer digit and exactly two decimals, so 12.5 gives "12.50" and 0.456 gives
     * "0.46".
     */
    public DecimalFormat decimalFormats = new DecimalFormat("######0.00");

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        account_xlv = (XListView) view.findViewById(R.id.account_xlv);
        fragment_my_totalprice = (TextView) view.findViewById(R.id.fragment_my_totalprice);
        // Pull refresh, pull load and auto load are all switched off, so the list only changes
        // when setTag triggers a request.
        account_xlv.setPullLoadEnable(false);
        account_xlv.setPullRefreshEnable(false);
        account_xlv.setAutoLoadEnable(false);
        return view;
    }

    public static MyAccountFragment getInstance() {
        instance = new MyAccountFragment();
        return instance;
    }

    /**
     * A position other than 0 or 1 leaves CUR_TYPE unchanged but still reloads. For example,
     * setTag(5) after setTag(1) fetches next week again.
     */
    public void setTag(int position) {
        switch (position) {
            case TAG_WEEK:
                CUR_TYPE = TAG_WEEK;
                break;
            case TAG_NEXT_WEEK:
                CUR_TYPE = TAG_NEXT_WEEK;
                break;
        }
        initData();
    }

    private void initData() {
        // Without a connection nothing is requested and the dialog is not shown, so the last list
        // and total stay on screen.
        if (!MyHttpUtils.isConnnected(act)) {
            return;
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
        LogUtil.show(" -------------- CUR_TYPE " + CUR_TYPE);
        RequestParams requestParams = new RequestParams(HttpUrl.MY_ACCOUNT_LIST);
        LogUtil.show("----------------" +HttpUrl.MY_ACCOUNT_LIST);
        // If no cookie is stored, the header carries the text null, because string concatenation
        // renders a null reference that way.
        String cookie = MySharedPreferences.getString(act, "Cookie", null);
        requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
        requestParams.setUseCookie(true);
        requestParams.addBodyParameter("app", "android");
        requestParams.addBodyParameter("weekType", "" + CUR_TYPE);
        // SetRequestHeader adds further headers built from the activity and the device id held by
        // MyApplication.
        SetRequestHeader.setRequestParamsHeaders(act, requestParams, MyApplication.getInstance().getDeviceId_2());

        x.http().post(requestParams, new HttpCommonCallbackLitener() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is closed in onSuccess, onError and onFinished. onFinished follows
                // either outcome, so the dialog closes even when a branch returns early.
                if (mLoadingDialog != null) {
                    mLoadingDialog.close();
                }
                LogUtil.show(" json ===  我的账本信息" + "   " + result);
                // Only a response accepted by IsSuccess is parsed. A body whose data is null
                // leaves the previous list and total unchanged.
                if (IsSuccess.isSuccess(result, act)) {
                    bean = gson.fromJson(result, MyAccountBean.class);
                    MyAccountBean.DataBean data = bean.getData();
                    if (data != null) {
                        filldata(data);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (mLoadingDialog != null) {
                    mLoadingDialog.close();
                }
                LogUtil.show(" json ===  我的账本失败" + "   " + ex.getMessage());
            }

            @Override
            public void onFinished() {
                super.onFinished();
                if (mLoadingDialog != null) {
                    mLoadingDialog.close();
                }
                LogUtil.show(" json ===  我的账本完成" + "   ");
            }
        });
    }

    /**
     * A new adapter and click listener are created on every load rather than updating the old
     * adapter.
     */
    private void filldata(MyAccountBean.DataBean data) {
        items = data.getItems();
        // With null or empty items the list is cleared, and the total below is still updated.
        if (items != null && items.size() > 0) {
            adapter = new MyAccountListAdapter(act, items);
            account_xlv.setAdapter(adapter);
            adapter.setOnMyAccountListImteClick(new MyAccountListAdapter.OnMyAccountListItemClick() {
                @Override
                public void itemClick(int id) {
                    Intent intent = new Intent(act, PurchaseOrderActivity.class);
                    // The id is put as a String extra under "ID", so PurchaseOrderActivity has to
                    // read it as a String, not an int.
                    intent.putExtra("ID", "" + id);
                    startActivity(intent);
                }
            });
        } else {
            account_xlv.setAdapter(null);
        }
        // For example, a sumPrice of 1234.5 is shown as "¥1234.50".
        double sumPrice = data.getSumPrice();
        fragment_my_totalprice.setText("¥" + decimalFormats.format(sumPrice));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only resets the paging state; it does not reload, so the data comes from the last setTag
        // call.
        restartState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onRefresh() {
        // Paging is reset to the first page before the reload.
        restartState();
        initData();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and marks the state as loading more before calling initData.
        start++;
        CUR_REFLASH_STATE = 1;
        initData();
    }

    /**
     * 重置刷新状态
     */
    private void restartState() {
        CUR_REFLASH_STATE = 2;
        start = 1;
    }

    /**
     * Creates the loading dialog and Gson instance that initData and its success callback depend
     * on.
     */
    public void setActivity(Activity act) {
        this.act = act;
        mLoadingDialog = new LoadingDialog(act);
        gson = new Gson();
    }
}
