/*
 * Shows one after-sale return request to a supplier and lets the supplier refuse or confirm it.
 * onCreate binds the views and sizes the scroll area, then getData posts the return id to the
 * server. On success, getData parses the JSON into mSaleAfterDetailBean and renders a 1-to-4 step
 * status timeline, the order and contact fields, the returned-item list and a photo grid. onClick
 * later reads that same bean to open the refuse or confirm dialog. After one of those dialogs
 * calls back through callBack, getData runs again and redraws the page from a fresh response.
 */
package com.renrenex.supplierflowers.supplier.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.dialog.LookBigDialog;
import com.renrenex.supplierflowers.dialog.SupplierConfirmDialog;
import com.renrenex.supplierflowers.dialog.SupplierRefuseDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.order.AfterImgdapter;
import com.renrenex.supplierflowers.supplier.adapter.order.SaleAfterDetailAdapter;
import com.renrenex.supplierflowers.supplier.bean.order.SaleAfterDetailBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.renrenex.supplierflowers.view.MyGridView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SaleAfterDetailActivity extends BaseActivity implements View.OnClickListener,SupplierRefuseDialog.DialogCallBackListener
        ,SupplierConfirmDialog.DialogCallBackListener {

    private TextView mTitle;
    private LinearLayout mBack;
    private ImageView mImg22;
    private ImageView mImgState;

    private LoadingDialog mLoadingDialog;
    private TextView mTvState;
    private TextView mTvTime;

    /**
     * Four alternative timeline panels, one for each possible count of status entries (1, 2, 3 or
     * 4). getData makes exactly one of them visible for the count it receives.
     */
    private LinearLayout mLLState;
    private RelativeLayout mLlState2;
    private RelativeLayout mLlState3;
    private RelativeLayout mLlState4;
    private RelativeLayout mRlData;
    /**
     * Return request id sent as orderReturnId. It is taken from the "orderId" intent extra and is
     * only overwritten when that extra is non-empty, so a reload keeps the id already held.
     */
    private String mID;
    private TextView mTvState21;
    private TextView mTvState22;
    private TextView mTvTime21;
    private TextView mTvTime22;

    private TextView mTvState31;
    private TextView mTvState32;
    private TextView mTvState33;
    private TextView mTvTime31;
    private TextView mTvTime32;
    private TextView mTvTime33;
    private TextView mTvState41;
    private TextView mTvState42;
    private TextView mTvState43;
    private TextView mTvState44;
    private TextView mTvTime41;
    private TextView mTvTime42;
    private TextView mTvTime43;
    private TextView mTvTime44;
    private ScrollView mSc;

    /**
     * Last successfully parsed server response. The click handlers read the return id and
     * after-sale price from it, so they depend on getData having filled it first.
     */
    private SaleAfterDetailBean mSaleAfterDetailBean;

    //    公共部分
    private TextView mTvOrderID;
    private TextView mTvName;
    private TextView mTvPhone;
    private TextView mTvAddress;
    private TextView mTvRefuseReason;//拒绝原因
    private TextView mTvComplaintReason;//申请仲裁原因
    private TextView mTvMoneyCount;
    private TextView mTvComplainMoney;//仲裁金额
    private TextView mTvRemark;
    private SaleAfterDetailAdapter mSaleAfterDetailAdapter;

    private ListView mlv;

    private Button mBtnRefuse;
    private Button mBtnCommit;

    //申请金额
    private TextView mTvListMoney;
    private LinearLayout mLlLookImg;
    private MyGridView mGridView;

    private SupplierRefuseDialog mRefuseDialog;
    private SupplierConfirmDialog mConfirmDialog;
    /**
     * Rebuilt on every photo tap, with the tapped position, so the enlarged viewer opens at the
     * picture that was touched.
     */
    private LookBigDialog mlookBigDialog;
    private LinearLayout mLlRefuse;
    private LinearLayout mLlTool;
    private LinearLayout mLlBlack;
    /**
     * Bottom bar holding the refuse and confirm buttons. It is measured for the scroll height and
     * shown only while the latest status is "未处理".
     */
    private LinearLayout mLlBtn;

    /**
     * initFindView must run before getData, because the network callback writes straight into the
     * views it binds. The loading dialog must exist before getData, which shows it at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saleafter_detail);

        mLoadingDialog = new LoadingDialog(this);
        initFindView();
        getData();
    }

    /**
     * Looks up every view, wires the back, refuse and confirm buttons to onClick, and sets fixed
     * title and label text. It then computes a height for the ScrollView so the scroll area fits
     * between the top bar and the button bar.
     */
    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mBack.setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.tool_title);
        mTitle.setText("售后详情");

        mRlData = (RelativeLayout) findViewById(R.id.rl_data);
        mSc = (ScrollView) findViewById(R.id.order_detail_sc);

        mImg22 = (ImageView) findViewById(R.id.detail22_img_state2);

        mLLState = (LinearLayout) findViewById(R.id.ll_state1);
        mLlState2 = (RelativeLayout) findViewById(R.id.ll_state2);
        mLlState3 = (RelativeLayout) findViewById(R.id.ll_state3);
        mLlState4 = (RelativeLayout) findViewById(R.id.ll_state4);

        mTvState = (TextView) findViewById(R.id.detail_tv_state);
        mTvTime = (TextView) findViewById(R.id.detail_tv_time);

        mTvState21 = (TextView) findViewById(R.id.detail22_tv_state1);
        mTvState22 = (TextView) findViewById(R.id.detail22_tv_state2);
        mTvTime21 = (TextView) findViewById(R.id.detail22_tv_time1);
        mTvTime22 = (TextView) findViewById(R.id.detail22_tv_time2);

        mTvState31 = (TextView) findViewById(R.id.detail33_tv_state1);
        mTvState32 = (TextView) findViewById(R.id.detail33_tv_state2);
        mTvState33 = (TextView) findViewById(R.id.detail33_tv_state3);
        mTvTime31 = (TextView) findViewById(R.id.detail33_tv_time1);
        mTvTime32 = (TextView) findViewById(R.id.detail33_tv_time2);
        mTvTime33 = (TextView) findViewById(R.id.detail33_tv_time3);

        mTvState41 = (TextView) findViewById(R.id.detail44_tv_state1);
        mTvState42 = (TextView) findViewById(R.id.detail44_tv_state2);
        mTvState43 = (TextView) findViewById(R.id.detail44_tv_state3);
        mTvState44 = (TextView) findViewById(R.id.detail44_tv_state4);
        mTvTime41 = (TextView) findViewById(R.id.detail44_tv_time1);
        mTvTime42 = (TextView) findViewById(R.id.detail44_tv_time2);
        mTvTime43 = (TextView) findViewById(R.id.detail44_tv_time3);
        mTvTime44 = (TextView) findViewById(R.id.detail44_tv_time4);

        mTvOrderID = (TextView) findViewById(R.id.order_detail_tv_orderid);
        mTvName = (TextView) findViewById(R.id.order_detail_tv_name);
        mTvPhone = (TextView) findViewById(R.id.order_detail_tv_phone);
        mTvAddress = (TextView) findViewById(R.id.order_detail_tv_adress);
        mTvRefuseReason = (TextView) findViewById(R.id.order_detail_tv_refuse);

        mTvComplaintReason = (TextView) findViewById(R.id.order_detail_tv_complaint);
        mTvMoneyCount = (TextView) findViewById(R.id.detail_tv_all_money);
        mTvComplainMoney = (TextView) findViewById(R.id.tv_arbitration_price);
        mTvRemark = (TextView) findViewById(R.id.detail_tv_remark);
        mImgState = (ImageView) findViewById(R.id.detail_img_state);

        mBtnRefuse = (Button) findViewById(R.id.btn_refuse);
        mBtnCommit = (Button) findViewById(R.id.btn_commit);
        mBtnRefuse.setOnClickListener(this);
        mBtnCommit.setOnClickListener(this);

        mlv = (ListView) findViewById(R.id.order_detial_lv);
        mLlRefuse = (LinearLayout) findViewById(R.id.detail_ll_refuse);

        mLlTool = (LinearLayout) findViewById(R.id.tool);
        mLlBtn = (LinearLayout) findViewById(R.id.sale_after_btn);

        mTvListMoney = (TextView) findViewById(R.id.detail_tv_money);
        mTvListMoney.setText("申请金额");

        mGridView = (MyGridView) findViewById(R.id.lv_img);

        mLlLookImg = (LinearLayout) findViewById(R.id.ll_look_img);
        mLlBlack = (LinearLayout) findViewById(R.id.ll_black);

        //获取屏幕高宽
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        AntLog.e("宽度",""+width);
        AntLog.e("高度",""+height);

        // 测量标题栏和底部按钮栏的高度
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        int h= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLlTool.measure(w, h);
        int imgheight = mLlTool.getMeasuredHeight();// 获取测量后的高度
        int imgwidth = mLlTool.getMeasuredWidth();
        AntLog.e("img宽度",""+imgwidth);
        AntLog.e("img高度",""+imgheight);

        mLlBtn.measure(w, h);
        int toolheight = mLlBtn.getMeasuredHeight();// 获取测量后的高度
        int toolwidth = mLlBtn.getMeasuredWidth();
        AntLog.e("tool宽度",""+toolwidth);
        AntLog.e("tool高度",""+toolheight);

        // 滚动区域占满标题栏与按钮栏之间的空间
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mSc.getLayoutParams();
        linearParams.height=height-imgheight-toolheight;
        linearParams.width=width;
        mSc.setLayoutParams(linearParams);
    }



    /**
     * Fetches the return detail and fills the page. It is called once from onCreate and again from
     * callBack after a dialog action. The loading dialog is shown first and closed on every
     * outcome: no network, request error, or response received.
     */
    private void getData() {
        mLoadingDialog.show();
        // An empty or missing extra leaves mID as it was, which is null on the first load.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))){
            mID=getIntent().getStringExtra("orderId");
        }
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            // The request carries the stored session id as a JSESSIONID cookie and the return id
            // as a body parameter. Device headers are added only when a non-empty deviceId has
            // been saved.
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/getReturnItem.do");
            AntLog.e("order_detail_url", SupplierConstants.BaseUrl + "/sso/getReturnItem.do");
//            获取JSESSIONID值
            String cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
//            发送JSESSIONID
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("orderReturnId", mID);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                }

                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    AntLog.e("order_detail", result);
                    // The verdict string decides the branch. "ok" renders the data, "login" sends
                    // the user to sign in again, and any other value is shown as a toast message.
                    String getCode = JudgeLogin.isData(result, MyApplication.getContext());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<SaleAfterDetailBean>() {
                        }.getType();
                        mSaleAfterDetailBean = gson.fromJson(result, type);
                        // The status, list and field rendering below all require a non-null data
                        // object. Without it the page stays unchanged apart from the closed
                        // dialog.
                        if (mSaleAfterDetailBean.getData() != null) {
                            // Each timeline branch reads states by index. A list of more than four
                            // entries shows no panel change, but it still reaches the latest-state
                            // handling below.
                            if (mSaleAfterDetailBean.getData().getStates().size() > 0) {
                                int size = mSaleAfterDetailBean.getData().getStates().size();
                                // With a single entry, the panel's text, colour, icon and time are
                                // set only when that state is "未处理". Any other single state leaves
                                // the panel's labels as they were.
                                if (size==1){
                                    mLLState.setVisibility(View.VISIBLE);
                                    mLlState2.setVisibility(View.GONE);
                                    mLlState3.setVisibility(View.GONE);
                                    mLlState4.setVisibility(View.GONE);
                                    if (mSaleAfterDetailBean.getData().getStates().get(0).getState().equals("未处理")) {
                                        mTvState.setTextColor(getResources().getColor(R.color.main));
                                        mTvState.setText("未处理");
                                        mImgState.setBackgroundResource(R.mipmap.order_status_right);
                                        if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getTime())) {
                                            String time = mSaleAfterDetailBean.getData().getStates().get(0).getTime();
                                            // The time is split at spaces into a day part and a
                                            // clock part, which are shown on two lines. This
                                            // requires a space between them; a value with no space
                                            // would make the index [1] lookup fail.
                                            String day = time.split(" ")[0];
                                            String times = time.split(" ")[1];
                                            mTvTime.setText(day + "\n" + times);
                                        } else {
                                            mTvTime.setText("");
                                        }
                                    }
                                }else if (size==2){
                                    // Two entries: both state labels and times are filled when
                                    // present. The second entry's state picks the step icon: "未通过"
                                    // uses the right-pointing icon and "已通过" the up icon.
                                    mLLState.setVisibility(View.GONE);
                                    mLlState2.setVisibility(View.VISIBLE);
                                    mLlState3.setVisibility(View.GONE);
                                    mLlState4.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getState())) {
                                        mTvState21.setText(mSaleAfterDetailBean.getData().getStates().get(0).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getState())) {
                                        mTvState22.setText(mSaleAfterDetailBean.getData().getStates().get(1).getState());
                                        String state = mSaleAfterDetailBean.getData().getStates().get(1).getState();
                                        if (state.equals("未通过")){
                                            mImg22.setBackgroundResource(R.mipmap.order_status_right);
                                        }else if(state.equals("已通过")){
                                            mImg22.setBackgroundResource(R.mipmap.order_status_up);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(0).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime21.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(1).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime22.setText(day+"\n"+times);
                                    }
                                }else if (size==3){
                                    AntLog.e("size",""+size);
                                    // Three entries: the three labels and times are filled in
                                    // order. An empty state or time leaves that view's previous
                                    // text.
                                    mLLState.setVisibility(View.GONE);
                                    mLlState2.setVisibility(View.GONE);
                                    mLlState3.setVisibility(View.VISIBLE);
                                    mLlState4.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getState())) {
                                        mTvState31.setText(mSaleAfterDetailBean.getData().getStates().get(0).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getState())) {
                                        mTvState32.setText(mSaleAfterDetailBean.getData().getStates().get(1).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(2).getState())) {
                                        mTvState33.setText(mSaleAfterDetailBean.getData().getStates().get(2).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(0).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime31.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(1).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime32.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(2).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(2).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime33.setText(day+"\n"+times);
                                    }
                                }else if (size==4){
                                    // Four entries are filled the same way as three. Each index
                                    // maps to the matching numbered state and time view.
                                    mLLState.setVisibility(View.GONE);
                                    mLlState2.setVisibility(View.GONE);
                                    mLlState3.setVisibility(View.GONE);
                                    mLlState4.setVisibility(View.VISIBLE);

                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getState())) {
                                        mTvState41.setText(mSaleAfterDetailBean.getData().getStates().get(0).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getState())) {
                                        mTvState42.setText(mSaleAfterDetailBean.getData().getStates().get(1).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(2).getState())) {
                                        mTvState43.setText(mSaleAfterDetailBean.getData().getStates().get(2).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(3).getState())) {
                                        mTvState44.setText(mSaleAfterDetailBean.getData().getStates().get(3).getState());
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(0).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime41.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(1).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(1).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime42.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(2).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(2).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime43.setText(day+"\n"+times);
                                    }
                                    if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(3).getTime())) {
                                        String time = mSaleAfterDetailBean.getData().getStates().get(3).getTime();
                                        String day = time.split(" ")[0];
                                        String times = time.split(" ")[1];
                                        mTvTime44.setText(day+"\n"+times);
                                    }
                                }
                                // 按最新状态决定按钮和原因的显示
                                if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getStates().get(size-1).getState())) {
                                    String state = mSaleAfterDetailBean.getData().getStates().get(size-1).getState();
                                    if (state.equals("未处理")){
                                        mLlBtn.setVisibility(View.VISIBLE);
                                        mTvRefuseReason.setVisibility(View.GONE);
                                        mTvComplaintReason.setVisibility(View.GONE);
                                        mTvComplainMoney.setVisibility(View.GONE);
                                    }else if (state.equals("未通过")){
                                        mLlBtn.setVisibility(View.GONE);
                                        mTvRefuseReason.setVisibility(View.VISIBLE);
                                        mTvComplaintReason.setVisibility(View.GONE);
                                        mTvComplainMoney.setVisibility(View.GONE);
                                    }else if(state.equals("仲裁中")){
                                        mLlBtn.setVisibility(View.GONE);
                                        mTvRefuseReason.setVisibility(View.VISIBLE);
                                        mTvComplaintReason.setVisibility(View.VISIBLE);
                                        mTvComplainMoney.setVisibility(View.GONE);
                                    }else if(state.equals("仲裁完成")){
                                        mLlBtn.setVisibility(View.GONE);
                                        mTvRefuseReason.setVisibility(View.VISIBLE);
                                        mTvComplaintReason.setVisibility(View.VISIBLE);
                                        mTvComplainMoney.setVisibility(View.VISIBLE);
                                    }else{
                                        mLlBtn.setVisibility(View.GONE);
                                        mTvRefuseReason.setVisibility(View.GONE);
                                        mTvComplaintReason.setVisibility(View.GONE);
                                        mTvComplainMoney.setVisibility(View.GONE);
                                    }
                                }

                                // Reason texts are written even when their views are hidden, so a
                                // later status change only needs to flip visibility. Both reason
                                // texts are set only inside the non-empty states branch.
                                if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getRefusalReasons())) {
                                    mTvRefuseReason.setText("拒绝原因：" + mSaleAfterDetailBean.getData().getRefusalReasons());
                                }
                                if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getComplaintReason())) {
                                    mTvComplaintReason.setText("申诉原因：" + mSaleAfterDetailBean.getData().getComplaintReason());
                                }
                            }

                            // Missing order alias, name, phone or address falls back to a fixed
                            // "无" placeholder. A missing remark leaves the layout's default text.
                            if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getOrderAlias())) {
                                mTvOrderID.setText("订单号：" + mSaleAfterDetailBean.getData().getOrderAlias());
                            }else {
                                mTvOrderID.setText("订单号：无" );
                            }
                            if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getConsignee())) {
                                mTvName.setText(mSaleAfterDetailBean.getData().getConsignee());
                            }else {
                                mTvName.setText("姓名：无");
                            }
                            if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getLinkPhone())) {
                                mTvPhone.setText(mSaleAfterDetailBean.getData().getLinkPhone());
                            }else {
                                mTvPhone.setText("电话：无");
                            }
                            if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getAddress())) {
                                mTvAddress.setText(mSaleAfterDetailBean.getData().getAddress());
                            }else {
                                mTvAddress.setText("地址：无 ");
                            }
                            if (!TextUtils.isEmpty(mSaleAfterDetailBean.getData().getRemarkCustomer())) {
                                mTvRemark.setText("备注：" + mSaleAfterDetailBean.getData().getRemarkCustomer());
                            }
                            // A new adapter is built for each response. setLisstview then expands
                            // the ListView to its full content height, so all items show inside
                            // the outer ScrollView instead of scrolling on their own. An empty
                            // list leaves any earlier adapter in place.
                            if (mSaleAfterDetailBean.getData().getOrderReturnDetaillist().size() > 0) {

                                mSaleAfterDetailAdapter = new SaleAfterDetailAdapter(SaleAfterDetailActivity.this, mSaleAfterDetailBean.getData().getOrderReturnDetaillist());
                                mlv.setAdapter(mSaleAfterDetailAdapter);
                                setLisstview(mlv);
                            }
                            if (!TextUtils.isEmpty(""+mSaleAfterDetailBean.getData().getAftersalePrice())) {

                                // The after-sale price is formatted by FormatUtils.formatTosepara
                                // and prefixed with the yuan sign.
                                mTvMoneyCount.setText("金额总计： ¥" + FormatUtils.formatTosepara(mSaleAfterDetailBean.getData().getAftersalePrice()));
                            }
                            // The photo section is shown only for a non-null, non-empty picture
                            // list. A tap opens the enlarged viewer over the same list at the
                            // tapped position.
                            if (mSaleAfterDetailBean.getData().getPicList()!=null){
                                if (mSaleAfterDetailBean.getData().getPicList().size()>0){
                                    mLlLookImg.setVisibility(View.VISIBLE);
                                    AfterImgdapter imgdapter = new AfterImgdapter(SaleAfterDetailActivity.this,mSaleAfterDetailBean.getData().getPicList());
                                    mGridView.setAdapter(imgdapter);

                                    mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            AntLog.e("position",""+position);
                                            mlookBigDialog = new LookBigDialog(SaleAfterDetailActivity.this,mSaleAfterDetailBean.getData().getPicList(),position);
                                            mlookBigDialog.show();
                                        }
                                    });
                                }else {
                                    mLlLookImg.setVisibility(View.GONE);
                                }
                            }else {
                                mLlLookImg.setVisibility(View.GONE);
                            }


                        }
                    } else {
                        // On "login", an "exit_app" broadcast is sent to the app, then the
                        // password login screen is started. This activity itself is not finished
                        // here.
                        if (getCode.equals("login")){
//                            清除所有activity
                            Intent intent1=new Intent();
                            intent1.setAction("exit_app");
                            MyApplication.getContext().sendBroadcast(intent1);
//                            跳转到登录页面
                            Intent intent=new Intent(MyApplication.getContext(), LoginPasswordActivity.class);
                            startActivity(intent);
                        }else {
                            // For any other error verdict, the action buttons are hidden so the
                            // supplier cannot act on data that failed to load. The verdict text
                            // itself is shown as the toast.
                            mLlBtn.setVisibility(View.GONE);
                            Toast.makeText(SaleAfterDetailActivity.this, getCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } else {
            // Without a connection, the dialog is closed and no request or message follows.
            mLoadingDialog.close();
        }
    }

    /**
     * Sets the ListView's height to the sum of its item heights plus the dividers between them. It
     * returns early for a null list or a list with no adapter. Example: three items of 100 px with
     * a 2 px divider give 300 + 2 * (3 - 1) = 304 px.
     */
    public void setLisstview(ListView lv) {
        if (lv==null) return;
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter==null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is inflated fresh with no recycled view and used only to measure. The
            // adapter's real rows are created later when the list draws.
            View listItem = listAdapter.getView(i, null, lv);
            // measure(0, 0) passes size 0 in UNSPECIFIED mode for both sides, so each row reports
            // its natural height.
            listItem.measure(0,0);
            totalHeight+=listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // With a count of 0, the divider term becomes negative; the loop adds nothing and the
        // height is minus one divider height.
        params.height=totalHeight+(lv.getDividerHeight() * (listAdapter.getCount() - 1));
        lv.setLayoutParams(params);
    }

    /**
     * Refuse and confirm create a new dialog for each tap, built from the return id in
     * mSaleAfterDetailBean. Confirm also passes the after-sale price. Each dialog registers this
     * activity as its listener so callBack can reload the page. Back closes the screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refuse:
                // The numeric return id is turned into a string by concatenating it with an empty
                // string.
                mRefuseDialog = new SupplierRefuseDialog(SaleAfterDetailActivity.this,""+mSaleAfterDetailBean.getData().getOrderReturnId() );
                mRefuseDialog.show();
                mRefuseDialog.setmDialogCallBackListener(this);
                break;
            case R.id.btn_commit:
                mConfirmDialog = new SupplierConfirmDialog(SaleAfterDetailActivity.this,mSaleAfterDetailBean.getData().getAftersalePrice(),""+mSaleAfterDetailBean.getData().getOrderReturnId());
                mConfirmDialog.show();
                mConfirmDialog.setmDialogCallBackListener(this);
                break;
            case R.id.tool_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Called by the refuse or confirm dialog that registered this activity. It re-runs getData so
     * the timeline and buttons reflect the new status from the server.
     */
    @Override
    public void callBack() {
        getData();
    }
}
