/*
 * Lists the dates on which quotes were made, fetched once on start from the offer-dates endpoint.
 * Setup shows a loading dialog and reads the phone's device id. getData then sends that id in the
 * request headers, together with the stored session cookie and a limit of 30. An "ok" reply with
 * dates fills a pull-to-refresh list, and each item opens HistoryDetialActivity for its date. An
 * "ok" reply without dates, or any code other than "ok" or "login", shows the no-data panel, and a
 * "login" reply opens the password login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.history.HistoryPriceBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.history.HistoryPriceAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class HistoryPriceActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Parsed reply; both the adapter and the item click handler read dates from it.
     */
    private HistoryPriceBean mHistoryPriceBean;
    private HistoryPriceAdapter mHistoryPriceAdapter;
    private TelephonyManager mTelephonyManager;
    private String deviceId;
    private LoadingDialog mLoadingDialog;
    private LinearLayout mNoData;
    private TextView mTvNodate;
    private Button mBackMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_price);
        initFindVIew();
        getData();
    }
    private void initFindVIew(){
        mBack=(LinearLayout)findViewById(R.id.tool_back);
        mTitle=(TextView)findViewById(R.id.tool_title);
        mNoData=(LinearLayout)findViewById(R.id.no_data);
        mBackMain= (Button) findViewById(R.id.btn_back_main);
        mPullToRefreshListView=(PullToRefreshListView)findViewById(R.id.list);
        mTvNodate=(TextView)findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂无历史报价信息");
        mBack.setOnClickListener(this);
        mBackMain.setOnClickListener(this);
        mTitle.setText("历史报价");
        // Shown here and closed in getData, either when a reply arrives or at once when there is
        // no connection.
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager needs the phone-state permission to return the device id; the value is
        // used for the request headers in getData.
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The toolbar back and the no-data panel's button both just close the screen.
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_back_main:
                finish();
                break;
        }
    }

    //获取历史报价信息
    private void getData() {
        // Offline, the dialog closes and neither the list nor the no-data panel is changed.
        if(MyHttpUtils.isConnnected(this)){
            RequestParams requestParams=new RequestParams(Constants.BaseUrl+"/supply/ef/st/fa/offerDates.do");
            AntLog.e("histoey_time_url",Constants.BaseUrl+"/st/fa/offerDates.do");
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID="+cookie);
            requestParams.setUseCookie(true);
            // The request asks for 30 entries; getData runs only once, from onCreate, so no
            // further pages are fetched.
            requestParams.addBodyParameter("limit","30");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("histoey_time",result);
                    // The dialog closes on any successful HTTP reply, before its content is
                    // checked.
                    mLoadingDialog.close();
                    String getCode = JudgeLogin.isData(result, HistoryPriceActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        // TypeToken supplies the target type, and Gson parses the whole reply into
                        // a HistoryPriceBean.
                        Type type = new TypeToken<HistoryPriceBean>() {}.getType();
                        mHistoryPriceBean = gson.fromJson(result, type);
                        // A null dates list and an empty one both end in the no-data panel.
                        if(mHistoryPriceBean.getData().getDates()!=null){
                            if(mHistoryPriceBean.getData().getDates().size()>0){
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                mHistoryPriceAdapter=new HistoryPriceAdapter(HistoryPriceActivity.this,mHistoryPriceBean);
                                mHistoryPriceAdapter.notifyDataSetChanged();
                                mPullToRefreshListView.setAdapter(mHistoryPriceAdapter);
                                mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent=new Intent(HistoryPriceActivity.this, HistoryDetialActivity.class);
                                        // The list position is offset by two to index the dates,
                                        // so position 2 opens the first date and position 3 the
                                        // second.
                                        intent.putExtra("date",mHistoryPriceBean.getData().getDates().get(position-2).getDate());
                                        AntLog.e("position",position+"");
                                        startActivity(intent);
                                    }
                                });
                            }else{
                                mPullToRefreshListView.setVisibility(View.GONE);
                                mNoData.setVisibility(View.VISIBLE);
                            }
                        }else{
                            mPullToRefreshListView.setVisibility(View.GONE);
                            mNoData.setVisibility(View.VISIBLE);
                        }

                    }else if(getCode.equals("login")){
                        // An "exit_app" broadcast is sent before the login screen is opened; this
                        // activity is not finished here.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent3 = new Intent(HistoryPriceActivity.this, LoginPasswordActivity.class);
                        startActivity(intent3);
                    }else {
                        // Any other code is handled like having no dates, and the code's text is
                        // not shown.
                        mPullToRefreshListView.setVisibility(View.GONE);
                        mNoData.setVisibility(View.VISIBLE);
                    }
                }
            });
        }else{
            mLoadingDialog.close();
        }
    }
}
