/*
 * Shows one supplier order loaded from the server and lets the supplier confirm delivery of its
 * items. onCreate binds the views and sizes the scroll area, then getData posts the order id from
 * the launching Intent and fills the header, item list, total, remark and a one-, two- or
 * three-step status panel from the parsed reply, keeping the raw reply text in mJson. The bottom
 * button appears only when the last status is "未处理" and the order allows delivery; it opens a
 * popup that parses mJson again into a second bean type for the editable item list. commit sends
 * the popup's item counts with the order id from getData's parse, and on success reloads the order
 * through getData. The isOnclick flag, shared by showPopwindow, commit and enableConfirm, records
 * whether the popup's confirm button may be pressed.
 */
package com.renrenex.supplierflowers.supplier.activity.order;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.order.OrdeDetailAdapter;
import com.renrenex.supplierflowers.supplier.adapter.order.PopEditAdapter;
import com.renrenex.supplierflowers.supplier.bean.order.OrderDetailBean;
import com.renrenex.supplierflowers.supplier.bean.order.OrderDetailBean2;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.renrenex.supplierflowers.view.MyStepperIndicator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Listens for two clicks itself, the toolbar back area and the bottom delivery button; the popup's
 * buttons get their own anonymous listeners in showPopwindow.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    /**
     * mTvState and mTvTime belong to the single-state panel, the 21/22 pair to the two-step panel
     * and the 31/32/33 trio to the three-step panel; getData fills only the set whose panel it
     * makes visible.
     */
    private TextView mTitle, mTvState, mTvDeliveryPrice,mTvComplainMoney,
            mTvTime, mTvState21, mTvState22, mTvTime21, mTvTime22, mTvState31, mTvState32, mTvState33, mTvTime31, mTvTime32, mTvTime33, mTvOrderID
            , mTvName, mTvPhone, mTvAddress, mTvRefuseReason, mTvComplaintReason, mTvMoneyCount, mTvRemark;
    private ImageView mImgState;
    private LinearLayout mLLState;
    private RelativeLayout mLlState2, mLlState3;
    private Button mBtn;
    /**
     * Order id read from the "orderId" Intent extra; it stays null when that extra is missing or
     * empty, and getData sends it as the "orderInfoId" body parameter.
     */
    private String mID;

    private OrderDetailBean mOrderDetailBean2;
    private ScrollView mSc;
    private ListView mlv;
    private OrdeDetailAdapter mOrdeDetailAdapter;
    private LinearLayout mLlRefuse;
    /**
     * Parse of the latest "ok" reply from getData as OrderDetailBean2; the screen is drawn from it
     * and commit reads the order id from it, so commit relies on getData having succeeded at least
     * once.
     */
    private OrderDetailBean2 mOrderDetailBean;

    private View popView;
    /**
     * Adapter of the popup opened most recently; showPopwindow replaces it on every opening and
     * commit reads the item list from it.
     */
    private PopEditAdapter adapter;
    private boolean isFirst = true;
    private LoadingDialog mLoadingDialog;
    /**
     * Raw text of the latest getData reply, stored before the reply code is checked, so after a
     * non-"ok" reply it holds that reply instead of order data.
     */
    private String mJson;
    private LinearLayout mLlTool;
    private MyStepperIndicator mySI;

    /**
     * Starts true; only the confirm click sets it false and only enableConfirm sets it back to
     * true.
     */
    private boolean isOnclick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Created before initFindView and getData because getData shows the dialog right away.
        mLoadingDialog = new LoadingDialog(this);
        initFindView();
        getData();

    }

    /**
     * Binds every view, hides the reason and arbitration fields, then gives the scroll view a
     * fixed height so it fills the space between the toolbar and the bottom button.
     */
    private void initFindView() {
        mBack = (LinearLayout) this.findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mTitle.setText("订单详情");
        mBack.setOnClickListener(this);
        mSc = findViewById(R.id.order_detail_sc);
        mLLState = (LinearLayout) findViewById(R.id.ll_state1);
        mLlState2 = (RelativeLayout) findViewById(R.id.ll_state2);
        mLlState3 = (RelativeLayout) findViewById(R.id.ll_state3);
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
        mTvOrderID = findViewById(R.id.order_detail_tv_orderid);
        mTvName = findViewById(R.id.order_detail_tv_name);
        mTvPhone = findViewById(R.id.order_detail_tv_phone);
        mTvAddress = findViewById(R.id.order_detail_tv_adress);
        mTvRefuseReason = findViewById(R.id.order_detail_tv_refuse);
        mTvComplaintReason = findViewById(R.id.order_detail_tv_complaint);
        mTvMoneyCount = findViewById(R.id.detail_tv_all_money);
        mTvComplainMoney = findViewById(R.id.tv_arbitration_price);
        mTvRemark = findViewById(R.id.detail_tv_remark);
        mImgState = (ImageView) findViewById(R.id.detail_img_state);
        mBtn = findViewById(R.id.order_detail_btn);
        mBtn.setOnClickListener(this);
        mlv = findViewById(R.id.order_detial_lv);
        mLlRefuse = (LinearLayout) findViewById(R.id.detail_ll_refuse);
        mLlTool = (LinearLayout) findViewById(R.id.tool);
        mTvDeliveryPrice = findViewById(R.id.tv_delivery_price);

        // Nothing else in this activity makes these three views visible again, so they stay hidden
        // for the whole screen.
        mTvRefuseReason.setVisibility(View.GONE);
        mTvComplaintReason.setVisibility(View.GONE);
        mTvComplainMoney.setVisibility(View.GONE);
        //获取屏幕的高度和宽度

        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        AntLog.e("宽度", width + "");
        AntLog.e("高度", height + "");
        // A MeasureSpec of size 0 with mode UNSPECIFIED lets a view report its natural size, so
        // the toolbar and button can be measured here before any layout pass has run.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLlTool.measure(w, h);
        int height1 = mLlTool.getMeasuredHeight();
        int width1 = mLlTool.getMeasuredWidth();
        AntLog.e("img宽度", width1 + "");
        AntLog.e("img高度", height1 + "");

        mBtn.measure(w, h);
        int height2 = mBtn.getMeasuredHeight();
        int width2 = mBtn.getMeasuredWidth();
        AntLog.e("tool宽度", width2 + "");
        AntLog.e("tool高度", height2 + "");
        // The cast assumes the scroll view's parent is a RelativeLayout; any other parent type
        // would throw a ClassCastException here.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) mSc.getLayoutParams(); //取控件当前的布局参数
        // Example: a 1920 px screen with a 144 px toolbar and a 120 px button leaves 1920 - 144 -
        // 120 = 1656 px for the scroll view.
        linearParams.height = height - height1 - height2;// 屏幕高度减去标题栏和按钮的高度
        linearParams.width = width;

        mSc.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
    }

    /**
     * Loads the order, draws it, and decides whether the delivery button is shown; it runs from
     * onCreate and again after a successful commit.
     */
    private void getData() {
        // The dialog is shown before the connectivity check. It is closed when the request ends or
        // when there is no connection.
        mLoadingDialog.show();
        // The id is only replaced when the extra has text, so a reload after commit posts the same
        // order id again.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("orderId"))) {
            mID = getIntent().getStringExtra("orderId");
        }
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/getOrderInfoItem.do");
            AntLog.e("order_detail_url", SupplierConstants.BaseUrl + "/sso/getOrderInfoItem.do");
            // The stored session value is sent as a JSESSIONID cookie header; the device headers
            // below are added only when a device id has been saved.
            String cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("orderInfoId", mID);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication
                        .getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("order_detail", result);
                    // The dialog is closed before the reply is checked, so every reply code,
                    // including login and error messages, ends the loading state.
                    mLoadingDialog.close();
                    mJson = result;
                    // JudgeLogin.isData turns the reply into "ok", "login" or some other string;
                    // the else branch below shows that other string as the message.
                    String getCode = JudgeLogin.isData(result, MyApplication.getContext());
                    if (getCode.equals("ok")) {
                        //进行解析
                        Gson gson1 = GsonBuildTool.newGsonBuilder().create();
                        Type type1 = new TypeToken<OrderDetailBean2>() {
                        }.getType();
                        mOrderDetailBean = gson1.fromJson(result, type1);
                        // With no data object nothing on the screen changes, and the delivery
                        // button keeps its current visibility.
                        if (mOrderDetailBean.getData() != null) {
                            if (!TextUtils.isEmpty(mOrderDetailBean.getData().getAlias())) {
                                // Order number, name, phone and address each fall back to a
                                // labelled "无" text when empty; name, phone and address show the
                                // raw value without a label when present.
                                mTvOrderID.setText("订单号：" + mOrderDetailBean.getData().getAlias());
                            } else {
                                mTvOrderID.setText("订单号：" + "无");
                            }

                            if (!TextUtils.isEmpty(mOrderDetailBean.getData().getConsignee())) {
                                mTvName.setText(mOrderDetailBean.getData().getConsignee());
                            } else {
                                mTvName.setText("姓名：" + "无");
                            }
                            if (!TextUtils.isEmpty(mOrderDetailBean.getData().getMobile())) {
                                mTvPhone.setText(mOrderDetailBean.getData().getMobile());
                            } else {
                                mTvPhone.setText("电话：" + "无");
                            }
                            if (!TextUtils.isEmpty(mOrderDetailBean.getData().getAddress())) {
                                mTvAddress.setText((mOrderDetailBean.getData().getAddress()));
                            } else {
                                mTvAddress.setText("地址：" + "无");
                            }
//            商品列表
                            if (mOrderDetailBean.getData().getOrderItemlist() != null && mOrderDetailBean.getData().getOrderItemlist().size() > 0) {
                                mOrdeDetailAdapter = new OrdeDetailAdapter(OrderDetailActivity.this, mOrderDetailBean.getData().getOrderItemlist(),mOrderDetailBean);
                                mlv.setAdapter(mOrdeDetailAdapter);
                                setLisstview(mlv);
                            }
//            总计
                            if (!TextUtils.isEmpty("" + mOrderDetailBean.getData().getTotalPrice())) {
                                // A total of exactly 0.0 is shown as a fixed "0.00"; any other
                                // value goes through FormatUtils.formatTosepara.
                                if (mOrderDetailBean.getData().getTotalPrice() == 0.0) {
                                    mTvMoneyCount.setText("订单总计： ¥ 0.00");
                                } else {
                                    Double d = mOrderDetailBean.getData().getTotalPrice();
                                    mTvMoneyCount.setText("订单总计： ¥" + FormatUtils.formatTosepara(mOrderDetailBean.getData().getTotalPrice()));
                                }
                            }
//            备注
                            if (!TextUtils.isEmpty(mOrderDetailBean.getData().getRemarkCustomer())) {
                                mTvRemark.setText("备注：" + mOrderDetailBean.getData().getRemarkCustomer());
                            }
//            状态信息
                            if (mOrderDetailBean.getData().getStates().size() > 0) {
                                int size = mOrderDetailBean.getData().getStates().size();
                                if (size == 1) {
                                    mLLState.setVisibility(View.VISIBLE);
                                    mLlState2.setVisibility(View.GONE);
                                    mLlState3.setVisibility(View.GONE);

                                    // Only the texts "已取消" and "未处理" restyle the single-state view
                                    // with a color, text and icon; any other state text leaves it
                                    // unchanged.
                                    if (mOrderDetailBean.getData().getStates().get(0).getState().equals("已取消")) {
                                        mTvState.setTextColor(getResources().getColor(R.color.deep_gray));
                                        mTvState.setText("已取消");
                                        mImgState.setBackgroundResource(R.mipmap.order_status_cancel);
                                    } else if (mOrderDetailBean.getData().getStates().get(0).getState().equals("未处理")) {
                                        mTvState.setTextColor(getResources().getColor(R.color.main));
                                        mTvState.setText("未处理");
                                        mImgState.setBackgroundResource(R.mipmap.order_status_right);
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(0).getTime();
                                        // The time is split on spaces and the first two parts are
                                        // shown on two lines; any further parts are dropped.
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime.setText(time1 + "\n" + time2);
                                    } else {
                                        mTvTime.setText("");
                                    }
                                    // The delivery amount is hidden when there is only one status
                                    // entry and shown for two or three entries.
                                    mTvDeliveryPrice.setVisibility(View.GONE);
                                } else if (size == 2) {
                                    mLLState.setVisibility(View.GONE);
                                    mLlState2.setVisibility(View.VISIBLE);
                                    mLlState3.setVisibility(View.GONE);

                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(0).getState())) {
                                        // Empty state or time texts in the two-step panel are
                                        // skipped, so their views keep whatever text they had
                                        // before.
                                        mTvState21.setText(mOrderDetailBean.getData().getStates().get(0).getState());
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(1).getState())) {
                                        mTvState22.setText(mOrderDetailBean.getData().getStates().get(1).getState());
                                    }

                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(0).getTime();
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime21.setText(time1 + "\n" + time2);
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(1).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(1).getTime();
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime22.setText(time1 + "\n" + time2);
                                    }

                                    //已发货规则
                                    mTvDeliveryPrice.setVisibility(View.VISIBLE);
                                    // The shown amount is the order's deliver price, formatted by
                                    // the same FormatUtils.formatTosepara as the total.
                                    if (!TextUtils.isEmpty("" + mOrderDetailBean.getData().getDeliverPrice())) {

                                        mTvDeliveryPrice.setText("发货金额： ¥" + FormatUtils.formatTosepara(mOrderDetailBean.getData().getDeliverPrice()));
                                    }

                                } else if (size == 3) {
                                    mLLState.setVisibility(View.GONE);
                                    mLlState2.setVisibility(View.GONE);
                                    mLlState3.setVisibility(View.VISIBLE);
                                    // The three-step panel follows the same rules as the two-step
                                    // one, with entry 2 filling the third column.
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(0).getState())) {
                                        mTvState31.setText(mOrderDetailBean.getData().getStates().get(0).getState());
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(1).getState())) {
                                        mTvState32.setText(mOrderDetailBean.getData().getStates().get(1).getState());
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(2).getState())) {
                                        mTvState33.setText(mOrderDetailBean.getData().getStates().get(2).getState());
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(0).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(0).getTime();
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime31.setText(time1 + "\n" + time2);
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(1).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(1).getTime();
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime32.setText(time1 + "\n" + time2);
                                    }
                                    if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(2).getTime())) {
                                        String time = mOrderDetailBean.getData().getStates().get(2).getTime();
                                        String time1 = time.split(" ")[0];
                                        String time2 = time.split(" ")[1];
                                        mTvTime33.setText(time1 + "\n" + time2);
                                    }
                                    //已发货规则
                                    mTvDeliveryPrice.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty("" + mOrderDetailBean.getData().getDeliverPrice())) {
                                        mTvDeliveryPrice.setText("发货金额： ¥" + FormatUtils.formatTosepara(mOrderDetailBean.getData().getDeliverPrice()));
                                    }
                                }
                                // The button depends only on the last entry, index size - 1: it
                                // shows when that state is "未处理" and isDeliverGoods is true,
                                // otherwise it is hidden; an empty last state leaves it as it was.
                                if (!TextUtils.isEmpty(mOrderDetailBean.getData().getStates().get(size - 1).getState())) {
                                    if (mOrderDetailBean.getData().getStates().get(size - 1).getState().equals("未处理")) {
                                        //最后判断按钮
                                        AntLog.e("汉子", mOrderDetailBean.getData().isDeliverGoods() + "");
                                        if (mOrderDetailBean.getData().isDeliverGoods()) {
                                            mBtn.setVisibility(View.VISIBLE);
                                        } else {
                                            mBtn.setVisibility(View.GONE);
                                        }
                                    } else {
                                        mBtn.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } else if (getCode.equals("login")) {
                        //重新登陆
                        Intent intent = new Intent();
                        // An expired login sends the "exit_app" broadcast and opens
                        // LoginPasswordActivity; this activity is not finished here.
                        intent.setAction("exit_app");
                        MyApplication.getContext().sendBroadcast(intent);
                        Intent intent2 = new Intent(MyApplication.getContext(), LoginPasswordActivity.class);
                        startActivity(intent2);
                    } else {
                        //提示信息
                        AntLog.e("msg1", getCode);
                        // Any other reply code is shown to the user as a short toast.
                        Toast.makeText(OrderDetailActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A failed request only closes the dialog; the screen keeps its previous
                    // content.
                    mLoadingDialog.close();
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the activity; the bottom button opens the delivery popup.
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.order_detail_btn:
                showPopwindow();
                break;
        }
    }


    /**
     * Builds a new popup each time it is called, listing the order's items for editing with a
     * confirm button whose state follows isOnclick.
     */
    private void showPopwindow() {
        // mJson is parsed again as OrderDetailBean because PopEditAdapter and commit work with
        // that bean's item type rather than OrderDetailBean2's.
        Gson gson = GsonBuildTool.newGsonBuilder().create();
        Type type = new TypeToken<OrderDetailBean>() {
        }.getType();
        final OrderDetailBean bean = gson.fromJson(mJson, type);
        // The bottom button is only the anchor for showAtLocation; the popup is placed relative to
        // the window, not to the button.
        final View parent = this.findViewById(R.id.order_detail_btn);
        popView = View.inflate(this, R.layout.popwindow_delivered, null);
        final PopupWindow popWindow = new PopupWindow(popView);
        popWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popWindow.setAnimationStyle(R.style.AnimBottom);
        // Focusable and outside-touchable, together with the background drawable set below, let a
        // tap outside the popup or the back key close it.
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        View dismiss = popView.findViewById(R.id.img_close);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                }
            }
        });
        final View view2 = popView.findViewById(R.id.pop_btn);
        // isOnclick starts true, is set to false on submit and returns to true only when the submit
        // fails, so after a successful submit any popup reopened in this activity shows a disabled,
        // gray confirm button. This blocks a second confirm for the same order.
        if (isOnclick) {
            view2.setEnabled(true);
            view2.setFocusable(true);
            view2.setBackgroundResource(R.color.main);
        } else {
            view2.setEnabled(false);
            view2.setFocusable(false);
            view2.setBackgroundResource(R.drawable.button_gray);
        }
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled right before commit() starts the request, so repeated taps
                // before the response cannot send the delivery twice.
                isOnclick = false;
                view2.setEnabled(false);
                view2.setFocusable(false);
                view2.setBackgroundResource(R.drawable.button_gray);
                commit(popWindow);
            }
        });
        ListView lv = (ListView) popView.findViewById(R.id.pop_lv);
        // A fresh adapter is made from the just-parsed items, so any edits from an earlier popup
        // are not carried over.
        adapter = new PopEditAdapter(OrderDetailActivity.this, bean.getData().getOrderItemlist());
        lv.setAdapter(adapter);
        // ARGB color with alpha 0x30, about 19 percent opaque black, shown behind the popup
        // content.
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popWindow.setBackgroundDrawable(dw);
        // Shown at the bottom of the window, centred horizontally, with no offset.
        popWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sends the delivery confirmation for the items in the current popup and decides what happens
     * to the popup and its button from the outcome.
     */
    private void commit(final PopupWindow popWindow) {
        mLoadingDialog.show();
        // Each item becomes an object with its id and its saleCount sent as deliveryCount; for
        // example items 5 and 7 with counts 3 and 0 give
        // [{"id":5,"deliveryCount":3},{"id":7,"deliveryCount":0}].
        JSONArray array = new JSONArray();
        List<OrderDetailBean.DataBean.OrderItemlistBean> list = adapter.getList();
        try {
            for (int i = 0; i < list.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("id", list.get(i).getId());
                object.put("deliveryCount", list.get(i).getSaleCount());
                array.put(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String mData = array.toString();
        AntLog.e("mData", mData);
        if (MyHttpUtils.isConnnected(OrderDetailActivity.this)) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/confirm.do");
            AntLog.e("commit_url", SupplierConstants.BaseUrl + "/sso/confirm.do");
            String cookie = MySharedPreferences.getString(OrderDetailActivity.this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // The order id comes from getData's OrderDetailBean2 parse, and the empty-string
            // prefix turns the number into text for the body parameter.
            requestParams.addBodyParameter("orderId", "" + mOrderDetailBean.getData().getOrderInfoId());
            requestParams.addBodyParameter("TradeOrderDetails", mData);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication
                        .getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("commitnum", result);
                    mLoadingDialog.close();
                    String getCode = JudgeLogin.isData(result, OrderDetailActivity.this);
                    // On success the toast is shown, getData reloads the order and the popup
                    // closes; isOnclick stays false, so any popup reopened here has a disabled
                    // confirm button.
                    if (getCode.equals("ok")) {
                        Toast.makeText(OrderDetailActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                        getData();
                        popWindow.dismiss();
                    } else if (getCode.equals("login")) {
                        // Same expired-login handling as in getData; the popup stays open and its
                        // button stays disabled.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent2 = new Intent(OrderDetailActivity.this, LoginPasswordActivity.class);
                        startActivity(intent2);
                    } else {
                        // Any other reply code re-enables the confirm button so the user can try
                        // again after reading the message.
                        enableConfirm(popWindow);
                        Toast.makeText(OrderDetailActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    // A failed request re-enables the button as well, so the same popup can submit
                    // again.
                    enableConfirm(popWindow);
                }
            });
        } else {
            mLoadingDialog.close();
            // Without a connection nothing is sent and the button is re-enabled at once.
            enableConfirm(popWindow);
        }
    }

    /**
     * Restores the confirm button in the given popup and sets isOnclick back to true, so a popup
     * opened later also starts enabled.
     */
    private void enableConfirm(PopupWindow popWindow) {
        isOnclick = true;
        // The button is looked up through the popup's content view, which is the same pop_btn view
        // that showPopwindow's listener disabled.
        View btn = popWindow.getContentView().findViewById(R.id.pop_btn);
        btn.setEnabled(true);
        btn.setFocusable(true);
        btn.setBackgroundResource(R.color.main);
    }

    /**
     * Sets the list view's height to the sum of all its rows so every row is visible at once
     * instead of the list scrolling on its own.
     */
    public void setLisstview(ListView listView) {
        // A missing list view or adapter leaves the layout unchanged.
        if (listView == null) return;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // Each row is built afresh with no recycled view and measured with 0 as both specs,
            // which is UNSPECIFIED mode, so it reports its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers only sit between rows; for example three rows of 200 px with a 2 px divider
        // give 600 + 2 * 2 = 604 px.
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

}
