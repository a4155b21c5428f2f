/*
 * Loads the line items of one ledger entry, named by the "orderId" intent extra, and shows them in
 * a pull-to-refresh list or in an empty-state panel. onCreate binds the views and reads the device
 * ID, then getData posts the order ID with the session cookie and the device headers. The reply's
 * "code" field is checked directly; only a success code leads to parsing into MyCountDetailBean. A
 * non-empty item list gets a new adapter, while a missing data block, an empty list or another
 * code shows the empty panel. The toolbar back control and the empty panel's button both just
 * finish the activity.
 */
package com.renrenex.supplierflowers.farmer.activity.mycount;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.farmer.Bean.mycount.MyCountDetailBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mycount.MyCountDetailAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

//账本详情数据
public class MyCountDetailActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout mBack;//返回
    private TextView mTitle;//标题
    /**
     * Stays null when the extra is missing or empty, and is posted in that state.
     */
    private String mOrderID;//订单编号
    private MyCountDetailBean mMyCountDetailBean;//账本详情bena
    private PullToRefreshListView mPullToRefreshListView;//下拉刷新
    private MyCountDetailAdapter mMyCountDetailAdapter;//账本详情适配器
    private LinearLayout mNoData;
    private Button mBackMain;
    private TextView mTvNodate;
    private TelephonyManager mTelephonyManager;
    private String deviceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price);
        initFindVIew();//初始化界面
        getData();//获取数据
    }



    private void initFindVIew() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mNoData = (LinearLayout) findViewById(R.id.no_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mPullToRefreshListView=(PullToRefreshListView) findViewById(R.id.list);
        mTvNodate=(TextView) findViewById(R.id.tv_alert_nodata);
        // Sets the empty-panel message for this screen, because the panel's text comes from a
        // shared layout.
        mTvNodate.setText("暂无账本详情");
        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);
        mTitle.setText("账本详情");
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId=mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);


    }

    private void getData() {
        // The extra is copied only when it is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            mOrderID=getIntent().getStringExtra("orderId");
            AntLog.e("mOrderID",mOrderID);
        }

        // When offline, nothing is requested, and this method changes the visibility of neither
        // the list nor the empty panel.
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            //账本详情数据
            RequestParams requestParams =new RequestParams(Constants.BaseUrl+"/supply/ef/fi/fa/offerAccountDetail.do");
            AntLog.e("mycount_detail_url",Constants.BaseUrl+"/fi/fa/offerAccountDetail.do");
            String Cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
            //手动设置cookie
            requestParams.addHeader("Cookie", "JSESSIONID="+Cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("orderId",mOrderID);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener(){
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("mycount_detail",result);
                    try {
                        JSONObject json=new JSONObject(result);
                        // Success is judged from the raw "code" field, compared with "0000",
                        // without JudgeLogin. getString throws JSONException when the field is
                        // absent, and the catch below handles it.
                        if (json.getString("code").equals("0000")) {
                            Gson gson=GsonBuildTool.newGsonBuilder().create();
                            Type type=new TypeToken<MyCountDetailBean>(){}.getType();
                            mMyCountDetailBean=(MyCountDetailBean) gson.fromJson(result,type);
                            if(mMyCountDetailBean.getData()!=null){
                                // getItems() is expected to be non-null whenever the data block is
                                // present, because size() is called on it directly.
                                if (mMyCountDetailBean.getData().getItems().size()>0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    AntLog.e("mycount_detail1");
                                    // A new adapter is built for each reply from the item list,
                                    // and setAdapter then installs it on the list view.
                                    mMyCountDetailAdapter=new MyCountDetailAdapter(MyCountDetailActivity.this,mMyCountDetailBean.getData().getItems());
                                    mMyCountDetailAdapter.notifyDataSetChanged();
                                    AntLog.e("mycount_detail2");
                                    mPullToRefreshListView.setAdapter(mMyCountDetailAdapter);
                                }else{
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            }else{
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back control and the empty panel's button close this screen in the same
        // way.
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_back_main:
                finish();
                break;
            default:
                break;
        }
    }
}
