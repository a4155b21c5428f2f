/*
 * Shows a list of orders fetched from the server that the user can bid on, grouped into categories
 * chosen from a radio row, and sends back the bid quantities entered. onCreate binds the views and
 * sizes the list to fill the screen, then getData posts to bidList, parses the reply into
 * RobOrderBean and may show dialogs. It then adds one radio button per item and binds a
 * RobOrderAdapter for the checked item's index. commit reads the bean back from the current
 * adapter, gathers every quote with a positive bidCount from all categories into a JSON array and
 * posts it to saveBids. Both requests send the stored session cookie and the deviceId headers, and
 * the loading dialog shown before each request is closed in its success callback or at once when
 * offline.
 */
package com.renrenex.supplierflowers.farmer.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.IsBidDialog;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.dialog.RobDialog;
import com.renrenex.supplierflowers.farmer.Bean.order.RobOrderBean;
import com.renrenex.supplierflowers.farmer.Bean.order.RobOrderItenUtil;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.order.RobOrderAdapter;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RobOrderActivity extends BaseActivity implements View.OnClickListener, RobDialog.DialogCallBackListener {
    private LinearLayout mBack;
    private RobOrderAdapter mRobOrderAdapter;
    /**
     * Holds the most recently parsed bidList reply; each successful getData replaces it, and the
     * radio listener reads it later to find the item for a label.
     */
    private RobOrderBean mRobOrderBean;
    private TextView mTitle;
    private LoadingDialog mLoaingDialog;
    private ListView mListView;
    /**
     * Read once in initFindVIew and passed to SetRequestHeader for both the list and the save
     * request.
     */
    private String deviceId;
    private TelephonyManager mTelephonyManager;
    private Button mCommit;
    private TextView mTvAlert;
    private LinearLayout mNoData;
    private Button mBackMain;
    private TextView mTvTime;
    private RadioGroup mRp;
    /**
     * Set from the radio group's child count right after removeAllViews, so it is 0 whenever the
     * category buttons are rebuilt.
     */
    private int count;
    /**
     * Number of items in the last reply, which is also the number of radio buttons added.
     */
    private int size;
    private RelativeLayout mRlExpalin;
    private ImageButton mClose;
    private Button mRefresh;
    private RobOrderItenUtil mRobOrderItenUtil;
    /**
     * Cleared after the first RobDialog is shown, so a refresh through getData never shows that
     * dialog again for this activity instance.
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rob_order);
        // Views must be bound and the loading dialog created before getData, whose callbacks and
        // offline branch use them.
        initFindVIew();
        getData();
    }

    private void initFindVIew() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mRefresh = (Button) findViewById(R.id.btn_refresh);
        mNoData = (LinearLayout) findViewById(R.id.no_data);
        mBackMain = (Button) findViewById(R.id.btn_back_main);
        mTvAlert = (TextView) findViewById(R.id.tv_alert_nodata);
        mTvTime = (TextView) findViewById(R.id.tv_order_time);
        mRlExpalin = (RelativeLayout) findViewById(R.id.rl_explain);
        mClose = (ImageButton) findViewById(R.id.ivbtn_close);
        mListView = (ListView) findViewById(R.id.list_rob);
        mCommit = (Button) findViewById(R.id.btn_commit);
        mRp = (RadioGroup) findViewById(R.id.rg_type);
        mNoData.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mBackMain.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mTitle.setText("我要抢单");
        mTvAlert.setText("暂时没有抢单信息哦");
        // Shown here and closed by getData, either in its success callback or at once when there
        // is no connection.
        mLoaingDialog = new LoadingDialog(this);
        mLoaingDialog.show();
        /* 获取手机id*/
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTelephonyManager.getDeviceId();
        AntLog.e("deviceId", deviceId);
        /* 获取窗口管理器 */
        WindowManager wm = this.getWindowManager();
        /* 获取屏幕宽度 */
        int width = wm.getDefaultDisplay().getWidth();
        /* 获取屏幕高度 */
        int height = wm.getDefaultDisplay().getHeight();
        AntLog.e("宽度", width + "");
        AntLog.e("高度", height + "");
        // Views are not laid out yet during onCreate, so each one is measured with an UNSPECIFIED
        // spec to get the size it wants.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mCommit.measure(w, h);
        int commit_height = mCommit.getMeasuredHeight();
        int commit_width = mCommit.getMeasuredWidth();
        AntLog.e("mCommit宽度", commit_width + "");
        AntLog.e("mCommit高度", commit_height + "");
        mRlExpalin.measure(w, h);
        int rlExpalin_height = mRlExpalin.getMeasuredHeight();
        int rlExpalin_width = mRlExpalin.getMeasuredWidth();
        AntLog.e("mRlExpalin宽度", rlExpalin_width + "");
        AntLog.e("mRlExpalin高度", rlExpalin_height + "");
        mRp.measure(w, h);
        int rp_height = mRp.getMeasuredHeight();
        int rp_width = mRp.getMeasuredWidth();
        AntLog.e("mRp宽度", rp_width + "");
        AntLog.e("mRp高度", rp_height + "");
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mListView.getLayoutParams(); //取控件mListView当前的布局参数
        // For example, a 1920 px screen with a 144 px commit button, a 200 px explain bar and a
        // 120 px radio row gives the list 1920 - 144 - 200 - 120 = 1456 px.
        linearParams.height = height - commit_height - rlExpalin_height - rp_height;// 高度为屏幕高度减去其他控件的高度
        linearParams.width = width;// 宽度设为屏幕宽度
        AntLog.e("mlistview高度", linearParams.height + "");
        mListView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件mListView

    }

    private void getData() {
        // When offline no request is made; the else branch only closes the loading dialog and
        // leaves the views as they were.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/fa/bidList.do");
            AntLog.e("rob_bidding_url", Constants.BaseUrl + "/fa/bidList.do");
            final String cookie = MySharedPreferences.getString(this, "Cookie", null);
            // The stored session id is sent as a JSESSIONID cookie; the same header is built again
            // in commit.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            SetRequestHeader.setRequestParamsHeaders(this, requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("rob_bidding", result);
                    LogUtil.show(" -------------------------- 一键抢标result = " + result);
                    mLoaingDialog.close();
                    // Its return value is ignored here, while commit() branches on it.
                    JudgeLogin.isData(result, RobOrderActivity.this);
                    // Only a reply accepted by IsSuccess is parsed; any other reply switches to
                    // the no-data view, like a null data object or an empty item list.
                    if (IsSuccess.isSuccess(result, RobOrderActivity.this)) {
                        LogUtil.show(" -------------------------- 一键抢标result = " + result);
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<RobOrderBean>() {
                        }.getType();
                        mRobOrderBean = gson.fromJson(result, type);

                        if (mRobOrderBean.getData() != null) {

                            //如果该采购员不能参与竞标，弹出不能竞标宣传页
                            if (!mRobOrderBean.getData().isBid() && !TextUtils.isEmpty(mRobOrderBean.getData().getBigMsg())) {
                                String title = mRobOrderBean.getData().getBigMsg();
                                // 如果data{}的isbid字段为false,弹出不能抢单对话框。
                                IsBidDialog bidDialog = new IsBidDialog(RobOrderActivity.this, title);
                                bidDialog.show();
                            }

                            //如果还有抢单钻，弹出抢单对话框
                            if (mRobOrderBean.getData().isDiamonds() && isFirst) {
                                RobDialog robDialog = new RobDialog(RobOrderActivity.this);
                                robDialog.setmDialogCallBackListener(RobOrderActivity.this);
                                robDialog.show();
                                isFirst = false;
                            }
                            //将数据存放到工具类中
                            RobOrderItenUtil.dataBean = mRobOrderBean.getData();
                            // A non-empty item list shows the list, explain bar, commit and
                            // refresh buttons; the else branches hide them all and show the
                            // no-data layout.
                            if (mRobOrderBean.getData().getItems().size() > 0) {
                                mNoData.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                                mRlExpalin.setVisibility(View.VISIBLE);
                                mCommit.setVisibility(View.VISIBLE);
                                mRefresh.setVisibility(View.VISIBLE);
                                //判断后台给服务器的时间是否为空
                                if (!TextUtils.isEmpty(mRobOrderBean.getData().getQingDanTime())) {
                                    // Only the second space-separated token of the time string is
                                    // shown, so the value must contain a space or indexing [1]
                                    // throws.
                                    mTvTime.setText("您的积分越高越容易中哦～" + mRobOrderBean.getData().getQingDanTime().split(" ")[1] + "可以提交订单");
                                }
                                //大分类栏位数
                                mRp.removeAllViews();
                                count = mRp.getChildCount();
                                if (count == 0) {
                                    //大分类有多少个类型就显示多少个类型
                                    size = mRobOrderBean.getData().getItems().size();
                                    // Each item becomes one radio button labelled with its
                                    // skuCategory, in the server's order.
                                    for (int i = 0; i < size; i++) {
                                        //添加大分类栏位
                                        String name = mRobOrderBean.getData().getItems().get(i).getSkuCategory();
                                        RadioButton rb = new RadioButton(RobOrderActivity.this);
                                        rb.setBackgroundResource(R.drawable.radio_bg_flower_price);
                                        rb.setPadding(30, 10, 30, 10);
                                        rb.setButtonDrawable(R.drawable.radio_bg_flower_price);
                                        rb.setText(name);
                                        rb.setTextColor(getResources().getColor(R.color.white));
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                        layoutParams.setMargins(20, 0, 0, 0);
                                        mRp.addView(rb, layoutParams);
                                        //默认选择第一个
                                        if (i == 0) {
                                            // RadioGroup gives an added child an id when it has
                                            // none, so this lookup on the button itself returns
                                            // rb.
                                            RadioButton tempButton = (RadioButton) rb.findViewById(rb.getId());
                                            // The first button is checked before the change
                                            // listener is set, so the listener does not fire; the
                                            // adapter for index 0 is set directly below.
                                            tempButton.setChecked(true);
                                            //默认加载出第一项栏位数据
                                            String refuseReason = mRobOrderBean.getData().getItems().get(0).getRefuseReason();
                                            // The adapter receives the whole bean plus the
                                            // selected item index, and that item's refuseReason.
                                            mRobOrderAdapter = new RobOrderAdapter(RobOrderActivity.this, mRobOrderBean, 0, refuseReason);
                                            mListView.setAdapter(mRobOrderAdapter);
                                        }
                                    }
                                    //根据大分类栏位选中的类型显示短单数据
                                    mRp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                            RadioButton tempButton = (RadioButton) findViewById(checkedId);
                                            String lable = tempButton.getText().toString().trim();
                                            for (int i = 0; i < mRobOrderBean.getData().getItems().size(); i++) {
                                                //根据选中大分类栏位索引取出对应的数据
                                                String flowerNname = mRobOrderBean.getData().getItems().get(i).getSkuCategory();
                                                // If two items share the same category label, each
                                                // match rebuilds the adapter and the last matching
                                                // index is the one left bound.
                                                if (lable.equals(flowerNname)) {
                                                    //用该栏位的数据创建adapter
                                                    String refuseReason = mRobOrderBean.getData().getItems().get(i).getRefuseReason();
                                                    mRobOrderAdapter = new RobOrderAdapter(RobOrderActivity.this, mRobOrderBean, i, refuseReason);
                                                    mListView.setAdapter(mRobOrderAdapter);
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                mRlExpalin.setVisibility(View.GONE);
                                mCommit.setVisibility(View.GONE);
                                mRefresh.setVisibility(View.GONE);
                            }
                        } else {
                            mNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            mRlExpalin.setVisibility(View.GONE);
                            mCommit.setVisibility(View.GONE);
                            mRefresh.setVisibility(View.GONE);
                        }
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                        mRlExpalin.setVisibility(View.GONE);
                        mCommit.setVisibility(View.GONE);
                        mRefresh.setVisibility(View.GONE);
                    }

                }
            });
        } else {
            mLoaingDialog.close();
        }
    }

    /**
     * 提交报价单
     */
    private void commit() {
        // Reached only from the commit button, which is visible only after items were loaded, and
        // the adapter for index 0 was set at that point.
        mLoaingDialog.show();
        JSONArray array = null;
        //获取订单数据
        RobOrderBean orderBean = mRobOrderAdapter.getRobOrderBean();
        try {
            array = new JSONArray();
            // Walks every item and every quote, not only the selected category; for example, item
            // A with bidCounts 0 and 3 and item B with 2 yields an array of two objects.
            for (int i = 0; i < orderBean.getData().getItems().size(); i++) {
                for (int j = 0; j < orderBean.getData().getItems().get(i).getQuoteds().size(); j++) {
                    //如果单位数量大于0，放入集合中
                    if (orderBean.getData().getItems().get(i).getQuoteds().get(j).getBidCount() > 0) {
                        JSONObject object = new JSONObject();
                        object.put("bidCount", orderBean.getData().getItems().get(i).getQuoteds().get(j).getBidCount());
                        object.put("unitPrice", orderBean.getData().getItems().get(i).getQuoteds().get(j).getUnitPrice());
                        object.put("skuId", orderBean.getData().getItems().get(i).getQuoteds().get(j).getSkuId());
                        object.put("skuName", orderBean.getData().getItems().get(i).getQuoteds().get(j).getSkuName());
                        object.put("mainId", orderBean.getData().getItems().get(i).getQuoteds().get(j).getMainId());
                        object.put("categoryId", orderBean.getData().getItems().get(i).getQuoteds().get(j).getCategoryId());
                        object.put("skuCategory", orderBean.getData().getItems().get(i).getQuoteds().get(j).getSkuCategory());
                        array.put(object);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mData = array.toString();
        AntLog.e("mData", mData);
        // The application context is used for the connection check and the cookie lookup, while
        // SetRequestHeader gets the activity.
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/fa/saveBids.do");
            AntLog.e("save_order_url", Constants.BaseUrl + "/fa/saveBids.do");
            final String cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // The whole selection is sent as one JSON array string in the "data" body field.
            requestParams.addBodyParameter("data", mData);
            SetRequestHeader.setRequestParamsHeaders(this, requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("save_order", result);
                    mLoaingDialog.close();
                    // The returned code chooses the branch: "ok" shows the success dialog, "login"
                    // broadcasts exit_app and opens the login screen, and any other value is shown
                    // as a toast.
                    String getCode = JudgeLogin.isData(result, RobOrderActivity.this);
                    if (getCode.equals("ok")) {
                        // The message tells the user the server counts the last submission time,
                        // so submitting again replaces the earlier one.
                        new AlertDialog.Builder(RobOrderActivity.this).setTitle("提交成功").setMessage("系统将以最后的提交时间为准，\n尽量不要重复提交").create().show();
                    } else if (getCode.equals("login")) {
                        //发送退出广播，再跳转到登录页
                        Intent exitIntent = new Intent();
                        exitIntent.setAction("exit_app");
                        sendBroadcast(exitIntent);
                        Intent loginIntent = new Intent(RobOrderActivity.this, LoginPasswordActivity.class);
                        startActivity(loginIntent);
                    } else {
                        Toast.makeText(RobOrderActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            mLoaingDialog.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Both the toolbar back button and the no-data screen's back button just finish this
        // activity.
        switch (v.getId()) {
            case R.id.btn_commit:
                commit();
                break;
            case R.id.tool_back://返回上个页面
                finish();
                break;
            case R.id.ivbtn_close:
                // Only hides the explain bar; the list height set in initFindVIew is not
                // recalculated.
                mRlExpalin.setVisibility(View.GONE);
                break;
            case R.id.btn_back_main:
                finish();
                break;
            case R.id.btn_refresh:
                // The dialog is shown again because getData closes it on success or when offline.
                mLoaingDialog.show();
                getData();
                break;
        }
    }

    @Override
    public void callBack() {
        finish();
    }
}
