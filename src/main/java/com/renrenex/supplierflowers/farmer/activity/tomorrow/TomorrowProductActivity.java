/*
 * Shows a list of tomorrow's capacity rows fetched from the server, lets the user switch it into
 * an editable list, and posts the edited yields back. onCreate binds the views, opens the loading
 * dialog and calls getData. getData parses the response into mTomorrowProductBean and picks the
 * empty panel or a read-only list, and the server's isEdit value sets whether the button is
 * enabled. The button toggles on mIsEdit: the first press swaps in TomorrowEditAdapter, and the
 * second press runs commit. commit sends each edited row, then returns the screen to view mode and
 * reloads through getData, so an edit press must come before commit.
 */
package com.renrenex.supplierflowers.farmer.activity.tomorrow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.dialog.ProductDialog;
import com.renrenex.supplierflowers.farmer.Bean.tomorrow.CommmitTorBean;
import com.renrenex.supplierflowers.farmer.Bean.tomorrow.TomorrowProductBean;
import com.renrenex.supplierflowers.farmer.Bean.tomorrow.TomorrowUtil;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.tomorrow.TomorrowEditAdapter;
import com.renrenex.supplierflowers.farmer.adapter.tomorrow.TomorrowListAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.url.IsSuccess;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TomorrowProductActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle,mTvAlert,mTvTime,mTvNodate,mTvMes;
    private ListView mlv;
    private Button mBtn,mBackMain;
    /**
     * False means the read-only adapter is shown and the next button press enters edit mode. True
     * means the edit adapter is shown and the next press submits. commit sets it back to true when
     * there is no connection or the server returns an unrecognised code, so the user can press
     * again to resubmit.
     */
    private boolean mIsEdit;
    private TomorrowListAdapter mTomorrowListAdapter;
    private TomorrowEditAdapter mTomorrowEditAdapter;
    private LinearLayout mNoData;
    private RelativeLayout mData;
    private LoadingDialog mLoadingDialog;
    /**
     * Latest parsed getList response; onClick and commit both build their adapters from its
     * getData().getList().
     */
    private TomorrowProductBean mTomorrowProductBean;
    List<Integer> integerList = new ArrayList<>();
    private TelephonyManager mTelephonyManager;
    /**
     * Read once in initFindView and passed to SetRequestHeader for both the fetch and the submit
     * requests.
     */
    private String deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tomorrow_product);

        // Must run before getData, which uses mLoadingDialog and deviceId, both set in
        // initFindView.
        initFindView();
        //判断 是否可以编辑
        getData();
    }

    //判断时间
    private void judgeTime() {

        //设置时间限制
        Calendar cal = Calendar.getInstance();

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(cal.MINUTE);
        int min = hour * 60 + minute;
        AntLog.e("hour_minute_min",hour+":"+minute);
        AntLog.e("start",420+":"+720+":"+min);
        if(min >= 420 && min <= 720){//判断时间
            mBtn.setBackgroundResource(R.drawable.button_white);
            mBtn.setEnabled(true);
        }else {
            mBtn.setBackgroundResource(R.drawable.button_gray);
            mBtn.setEnabled(false);
        }
    }

    private void initFindView() {
        mBack = (LinearLayout)findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTvAlert = (TextView) findViewById(R.id.tv_tomorrow_alert);
        mTvTime = (TextView) findViewById(R.id.tv_tomorrow_time);
        mlv = (ListView) findViewById(R.id.lv_tomorrow);
        mBtn = (Button) findViewById(R.id.btn_tomorrow);
        mNoData = (LinearLayout) findViewById(R.id.ll_tomorrow_no_data);
        mData = (RelativeLayout) findViewById(R.id.rl_tomorrow_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mTvNodate = (TextView) findViewById(R.id.tv_alert_nodata);
        mTvNodate.setText("暂时没有产能哦");

        mTitle.setText("明日产能");

        mBack.setOnClickListener(this);
        mBtn.setOnClickListener(this);
        mBackMain.setOnClickListener(this);

        // View mode starts with the time prompt visible and the alert hidden; onClick swaps the
        // two when edit mode starts.
        mTvAlert.setVisibility(View.GONE);
        mTvTime.setVisibility(View.VISIBLE);
        //加载数据 通知
        mLoadingDialog = new LoadingDialog(this);
        // The dialog stays up until a success callback closes it, or getData finds no connection.
        mLoadingDialog.show();

        // The device id is read once here and reused in every request's headers.
        mTelephonyManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId",deviceId);
        mTvMes = (TextView) findViewById(R.id.tv_tomorrow_message);
    }

    private void getData() {
        //货源管理-->明日产能-->获取当前数据
        if(!MyHttpUtils.isConnnected(this)){
            mLoadingDialog.close();
            return;
        }
        RequestParams requestParams =new RequestParams(Constants.BaseUrl + "/supply/ef/cr/fa/getList.do");
        AntLog.e("tomorrow_product_url",Constants.BaseUrl + "/supply/ef/cr/fa/getList.do");
        // The stored session id is sent as the JSESSIONID cookie value on top of the cookie
        // handling xUtils already does.
        String cookie = MySharedPreferences.getString(this, "Cookie", null);
        requestParams.addHeader("Cookie","JSESSIONID="+cookie);
        requestParams.setUseCookie(true);
        SetRequestHeader.setRequestParamsHeaders(this,requestParams,deviceId);
        x.http().post(requestParams, new HttpCommonCallbackLitener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                AntLog.e("tomorrow_product  +  commit_product",result);
                LogUtil.show(" ------------------- 明日产能 = "+result);
                // The dialog is closed before the result is checked, so it also closes when the
                // server reports failure.
                mLoadingDialog.close();
                // When IsSuccess rejects the result, only the empty-data panel is shown and the
                // bean is left as it was.
                if(IsSuccess.isSuccess(result,TomorrowProductActivity.this)){
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<TomorrowProductBean>(){}.getType();
                    mTomorrowProductBean = gson.fromJson(result,type);
                    // The parsed bean is also published through the static
                    // TomorrowUtil.productBean field for use outside this screen.
                    TomorrowUtil.productBean = mTomorrowProductBean;
                    if(mTomorrowProductBean.getData() != null){
                        // The message line is shown only when isDiamonds is true and the message
                        // is non-empty; every other case hides it.
                        if(mTomorrowProductBean.getData().isDiamonds()){
                            if(!TextUtils.isEmpty(mTomorrowProductBean.getData().getMessage())){
                                mTvMes.setVisibility(View.VISIBLE);
                                mTvMes.setText(mTomorrowProductBean.getData().getMessage());
                            }else {
                                mTvMes.setVisibility(View.GONE);
                            }
                        }else {
                            mTvMes.setVisibility(View.GONE);
                        }
                        // A non-empty list shows the data panel with a fresh read-only adapter; an
                        // empty list shows the "no capacity" panel instead.
                        if(mTomorrowProductBean.getData().getList().size() > 0){
                            mNoData.setVisibility(View.GONE);
                            mData.setVisibility(View.VISIBLE);
                            List<TomorrowProductBean.DataBean.ListBean> list = mTomorrowProductBean.getData().getList();
                            mTomorrowListAdapter = new TomorrowListAdapter(TomorrowProductActivity.this,list);
                            mlv.setAdapter(mTomorrowListAdapter);
                        }else {
                            mNoData.setVisibility(View.VISIBLE);
                            mData.setVisibility(View.GONE);
                        }
                        // The prompt replaces mTvTime's text only when it is non-empty; otherwise
                        // the previous text stays.
                        if(!TextUtils.isEmpty(mTomorrowProductBean.getData().getPrompt())){
                            String time = mTomorrowProductBean.getData().getPrompt();
                            mTvTime.setText(time);
                        }
                        // A server value of 1 enables the button with the white background; any
                        // other value, for example 0, disables it and grays it out.
                        int isEdit = mTomorrowProductBean.getData().getIsEdit();
                        if(isEdit == 1){
                            mBtn.setBackgroundResource(R.drawable.button_white);
                            mBtn.setEnabled(true);
                        }else {
                            mBtn.setBackgroundResource(R.drawable.button_gray);
                            mBtn.setEnabled(false);
                        }
                    }else {
                        mNoData.setVisibility(View.VISIBLE);
                        mData.setVisibility(View.GONE);
                    }


                }else {
                    mNoData.setVisibility(View.VISIBLE);
                    mData.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back view and the back-to-main button close the screen.
        switch (v.getId()){
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_tomorrow:
                AntLog.e("mIsEdit",""+mIsEdit);
                // First press: the alert replaces the time prompt, the edit adapter is set over
                // the current bean's list, and the button label switches to the submit text.
                if(!mIsEdit){
                    mTvAlert.setVisibility(View.VISIBLE);
                    mTvTime.setVisibility(View.GONE);
                    mTomorrowEditAdapter = new TomorrowEditAdapter(this,mTomorrowProductBean.getData().getList());
                    mlv.setAdapter(mTomorrowEditAdapter);
                    mBtn.setText("提交");
                    mIsEdit = true;
                }else {
                    // The flag is cleared before commit() starts its asynchronous request, so
                    // the callback takes the branch that switches the screen back to view mode.
                    mIsEdit = false;
                    commit();
                }
                break;
            case R.id.btn_back_main:
                finish();
                break;
        }
    }

    private void commit() {
        //提交
        mLoadingDialog.show();
        // Each row becomes one object with crId, scId and tomorrowYield, so three edited rows give
        // a three-element JSON array. A JSONException stops the loop, and only the rows built
        // before it are kept.
        JSONArray ja = new JSONArray();
        List<TomorrowProductBean.DataBean.ListBean> list = mTomorrowEditAdapter.getList();
        try {
            for(int i=0;i<list.size();i++){
                JSONObject jo = new JSONObject();
                jo.put("crId",list.get(i).getCrId());
                jo.put("scId",list.get(i).getScId());
                jo.put("tomorrowYield",list.get(i).getTomorrowYield());
                ja.put(jo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This local string shadows the mData layout field for the rest of this method.
        String mData = ja.toString();
        AntLog.e("mData",mData);
        //货源管理-->明日产能-->提交修改后的数据  POST
        if(!MyHttpUtils.isConnnected(this)){
            mLoadingDialog.close();
            mIsEdit = true;
            return;
        }
        RequestParams requestParams =new RequestParams(Constants.BaseUrl + "/supply/ef/cr/fa/updateList.do");
        AntLog.e("commit_product_url",Constants.BaseUrl + "/supply/ef/cr/fa/updateList.do");
        String cookie = MySharedPreferences.getString(this, "Cookie", null);
        requestParams.addHeader("Cookie","JSESSIONID="+cookie);
        requestParams.setUseCookie(true);

        // The whole array is sent as one form field named data.
        requestParams.addBodyParameter("data",mData);
        SetRequestHeader.setRequestParamsHeaders(this,requestParams,deviceId);
        x.http().post(requestParams, new HttpCommonCallbackLitener() {
            @Override
            public void onSuccess(final String result) {
                super.onSuccess(result);
                AntLog.e("commit_product",result);
                mLoadingDialog.close();
                // JudgeLogin.isData returns "ok", "login", or some other string that is shown as a
                // toast below.
                String getCode = JudgeLogin.isData(result,TomorrowProductActivity.this);
                if(getCode.equals("ok")) {
                    Toast.makeText(TomorrowProductActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                    // mIsEdit is normally false here because onClick cleared it before
                    // calling commit(). It stays true only if the button was pressed again while
                    // the request was pending.
                    if(!mIsEdit){
                        mTvAlert.setVisibility(View.GONE);
                        mTvTime.setVisibility(View.VISIBLE);
                        // The read-only adapter is rebuilt from the bean held before the refresh;
                        // getData then replaces both the bean and the adapter once its response
                        // arrives.
                        mTomorrowListAdapter = new TomorrowListAdapter(TomorrowProductActivity.this,mTomorrowProductBean.getData().getList());
                        mlv.setAdapter(mTomorrowListAdapter);
                        mBtn.setText("编辑");
                    }

                    //刷新
                    getData();
                    // The same response is parsed a second time, as CommmitTorBean, to decide
                    // whether to show the contact dialog.
                    Gson gson = GsonBuildTool.newGsonBuilder().create();
                    Type type = new TypeToken<CommmitTorBean>() {}.getType();
                    CommmitTorBean commmitTorBean = gson.fromJson(result, type);
                    if(commmitTorBean.getData() != null){
                        if(commmitTorBean.getData().isIsTrue()){
                            // The dialog appears only when data is present, isTrue holds, and both
                            // phone and returnMessage are non-empty.
                            if(!TextUtils.isEmpty(commmitTorBean.getData().getPhone())
                                    && !TextUtils.isEmpty(commmitTorBean.getData().getReturnMessage())){
                                String phone = commmitTorBean.getData().getPhone();
                                String message = commmitTorBean.getData().getReturnMessage();
                                ProductDialog productDialog = new ProductDialog(TomorrowProductActivity.this,phone,message);
                                productDialog.show();
                                //显示dialog
                            }
                        }
                    }
                }else if(getCode.equals("login")){
                    // For a "login" result, the exit_app action is broadcast and the password
                    // login screen is started; this activity does not call finish here.
                    Intent intent1 = new Intent();
                    intent1.setAction("exit_app");
                    sendBroadcast(intent1);
                    Intent intent2 = new Intent(TomorrowProductActivity.this,LoginPasswordActivity.class);
                    startActivity(intent2);
                }else {
                    // Any other code keeps edit mode, so the next press submits again, and the
                    // returned string is shown as the toast text.
                    mIsEdit = true;
                    Toast.makeText(TomorrowProductActivity.this,getCode,Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
