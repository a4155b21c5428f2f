/*
 * Shows the line items and total of one purchase order. setContentView builds the two-decimal
 * formatter and reads the order id from the intent extra "ID". initView attaches a footer that
 * holds the total. initData posts that id to the order-detail endpoint with the session cookie
 * and, when stored, device headers. On a successful reply with non-null data, fillData fills the
 * list from the items and writes the formatted total into the footer. The loading dialog is closed
 * in every callback, so it is dismissed whether the request succeeds or fails.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.mine.adapter.PrucahseOrderAdapter;
import com.renrenex.supplierflowers.mine.bean.PrucahseOrderBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import java.text.DecimalFormat;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 采购单明细页面
 */
public class PurchaseOrderActivity extends BaseActivity {



    /**
     * footView is attached as the list footer, so the total appears after the last item and
     * scrolls with the list.
     */
    private ListView purchase_order_lv; private View footView;
    private TextView purchase_foot_total_price;

    private PrucahseOrderAdapter adapter;
    private PrucahseOrderBean orderBean;

    /**
     * Taken from the intent extra "ID" and sent as the "id" body parameter of the detail request.
     */
    private String orderId;

    public  DecimalFormat decimalFormats;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_purchase_order);
        // The pattern gives at least one integer digit and exactly two decimals, with no grouping.
        // For example, 0.5 becomes "0.50" and 1234.567 becomes "1234.57".
        decimalFormats = new DecimalFormat("######0.00"); // 保留两位小数
        orderId = getIntent().getStringExtra("ID");
    }

    @Override
    public void initView() {
        purchase_order_lv = (ListView) findViewById(R.id.purchase_order_lv);

        footView = View.inflate(this, R.layout.foot_pruchase_order, null);
        purchase_foot_total_price = (TextView) footView.findViewById(R.id.purchase_foot_total_price);
        // Older Android versions require ListView footers to be added before setAdapter, so the
        // footer is added at view setup rather than when data arrives in fillData.
        purchase_order_lv.addFooterView(footView);
    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView)findViewById(R.id.title_txt);

        title_txt.setText("采购单明细");
        title_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // ----------------  请求网络数据 -------------------------------------------------------------
        if (!MyHttpUtils.isConnnected(this)) {
            return;
        }

        // The dialog is shown only after the connectivity check passes, so an offline start never
        // opens it.
        mLoadingDialog.show();

        LogUtil.show(" -------------------------- orderId = " + orderId);

        RequestParams params = new RequestParams(HttpUrl.PURCHASE_ORDER_DETAIL);
        AntLog.e("categoryList_url", HttpUrl.PURCHASE_ORDER_DETAIL);
        String cookie = MySharedPreferences.getString(PurchaseOrderActivity.this, "Cookie",null);
        // The saved session id is sent as the JSESSIONID cookie so the detail request runs in the
        // logged-in session.
        params.addHeader("Cookie", "JSESSIONID=" + cookie);
        params.setUseCookie(true);
        // The order id goes in the form body, not the URL.
        params.addBodyParameter("id", ""+orderId);
        if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
        }
        x.http().post(params, new HttpCommonCallbackLitener() {


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LogUtil.show(" json ===  采购单信息   "  + result);

                mLoadingDialog.close();

                // Parsing happens only when IsSuccess accepts the reply.
                if (IsSuccess.isSuccess(result, PurchaseOrderActivity.this)) {
                    orderBean = gson.fromJson(result, PrucahseOrderBean.class);

                    PrucahseOrderBean.DataBean data = orderBean.getData();
                    // A reply without a data object leaves the list and the footer total
                    // untouched.
                    if(data != null){
                        fillData(data);
                    }


                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                mLoadingDialog.close();
                LogUtil.show(" json ===  采购单失败   "  );
            }

            @Override
            public void onFinished() {
                super.onFinished();
                mLoadingDialog.close();
                LogUtil.show(" json ===  采购单完成   ");
            }
        });



    }

    private void fillData(PrucahseOrderBean.DataBean data) {
        List<PrucahseOrderBean.DataBean.ItemsBean> items = data.getItems();

        // When items is null or empty, no adapter is created, but the total below is still
        // written.
        if(items != null && items.size() > 0){
            adapter = new PrucahseOrderAdapter(PurchaseOrderActivity.this, items);
            purchase_order_lv.setAdapter(adapter);
        }


        // 总价
        double total = data.getTotal();
        if(purchase_foot_total_price != null){
            // The total is shown with a yuan sign and two decimals. For example, a total of 25.5
            // is shown as "¥25.50".
            purchase_foot_total_price.setText("¥"+decimalFormats.format(total));
        }


    }

    @Override
    public void onClick(View view) {
        // Only the title back button is handled. It finishes the activity and returns to the
        // previous screen.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
        }

    }
}
