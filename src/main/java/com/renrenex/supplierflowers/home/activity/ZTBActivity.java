/*
 * Shows a bidding screen. onCreate sets the title, binds two lists and three ranking tabs, and
 * then posts one request. When IsSuccess accepts the response, fillData attaches an adapter to
 * each list; the response text itself is not passed on. Tab clicks only record the chosen ranking
 * in cur_top, and the back button finishes the activity.
 */
package com.renrenex.supplierflowers.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.adapter.ZTBTOPAdapter;
import com.renrenex.supplierflowers.home.adapter.ZTBTodayAdapter;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.renrenex.supplierflowers.view.MyListView;

import org.xutils.http.RequestParams;
import org.xutils.x;

// 招投标
public class ZTBActivity extends BaseFragmentActivity {
    private RelativeLayout title_back;
    private TextView title_txt;
    private MyListView ztb_listview;
    private TextView ztb_grow_top_Txt, ztb_SKU_top_Txt, ztb_SPU_top_Txt;
    private MyListView ztb_top_listview;
    /**
     * Ranking tab ids start at 1 and are stored in cur_top.
     */
    private static final int TOP_GROW = 1;
    private static final int TOP_SKU = 2;
    private static final int TOP_SPU = 3;
    /**
     * Starts on the grow ranking before any tab is clicked.
     */
    private int cur_top = TOP_GROW; //当前显示的top

    private ZTBTodayAdapter todayAdapter;
    private ZTBTOPAdapter ztbtopAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ztb);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("招投标");
        title_back.setOnClickListener(this);
    }

    private void initView() {
        ztb_listview = (MyListView) findViewById(R.id.ztb_listview);
        ztb_grow_top_Txt = (TextView) findViewById(R.id.ztb_grow_top_Txt);
        ztb_SKU_top_Txt = (TextView) findViewById(R.id.ztb_SKU_top_Txt);
        ztb_SPU_top_Txt = (TextView) findViewById(R.id.ztb_SPU_top_Txt);
        ztb_top_listview = (MyListView) findViewById(R.id.ztb_top_listview);

        ztb_grow_top_Txt.setOnClickListener(this);
        ztb_SKU_top_Txt.setOnClickListener(this);
        ztb_SPU_top_Txt.setOnClickListener(this);
    }

    private void initData() {
        // When offline, nothing is requested and both lists stay without adapters.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(HttpUrl.SUBMIT_THROUGHPUT);
            LogUtil.show("----------------" + HttpUrl.SUBMIT_THROUGHPUT);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The session id is read from shared preferences; if none is stored, the header
            // becomes "JSESSIONID=null".
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,
                    MyApplication.getInstance().getDeviceId_2());
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  招投标   " + result);
                    if (IsSuccess.isSuccess(result, ZTBActivity.this)) {

                         // Runs only when IsSuccess accepts the result. The adapters below are
                         // built without any part of the response.
                         fillData();//填充数据

                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  招投标失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json === 招投标完成   ");
                }
            });
        }

    }

    private void fillData() {
        // setTodayListData attaches the ZTBTOPAdapter to ztb_top_listview, and setTopListData
        // attaches the ZTBTodayAdapter to ztb_listview.
        setTodayListData();
        setTopListData();
    }

    private void setTopListData() {

        // The adapter is given null as its second argument.
        todayAdapter = new ZTBTodayAdapter(this, null);

        ztb_listview.setAdapter(todayAdapter);
    }

    private void setTodayListData() {

        ztbtopAdapter = new ZTBTOPAdapter(this);

        ztb_top_listview.setAdapter(ztbtopAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks on views other than these four ids fall through the switch and change nothing.
        switch (v.getId()) {
            case R.id.ztb_grow_top_Txt:
                cur_top = TOP_GROW; //当前显示的top
                break;
            case R.id.ztb_SKU_top_Txt:
                cur_top = TOP_SKU; //当前显示的top
                break;
            case R.id.ztb_SPU_top_Txt:
                cur_top = TOP_SPU; //当前显示的top
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }
}
