/*
 * Shows the supplier's wallet totals and a list of wallet records, filtered by record source.
 * onCreate binds the views, opens the loading dialog and requests the unfiltered list; after that,
 * the radio group asks for the list again with one source string per tab. getData posts to the
 * wallet endpoint with the stored session cookie and, when present, device headers. On an "ok"
 * code it parses the JSON into MyWalletBean, fills the three amount labels and replaces the list
 * adapter. A "login" code sends the exit_app broadcast and opens password login, and the withdraw
 * button opens WithdrawActivity.
 */
package com.renrenex.supplierflowers.supplier.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.mine.MyWalletListAdapter;
import com.renrenex.supplierflowers.supplier.bean.mine.MyWalletBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mWithdraw;
    private TextView mTvAll;
    private TextView mTvRemain;
    private TextView mTvfreeze;
    private RadioGroup mRp;
    private RadioButton mAllRecord;
    private RadioButton mOrderIncome;
    private RadioButton mSaleAfterPay;
    private ListView mLv;
    /**
     * The most recently parsed wallet response; it is overwritten by every "ok" reply and read
     * straight after parsing to fill the labels and list.
     */
    private MyWalletBean mMyWalletBean;
    private LoadingDialog mLoadingDialog;
    /**
     * A new adapter is built for every non-empty response, so switching tabs replaces the rows
     * instead of adding to them.
     */
    private MyWalletListAdapter mMyWalletListAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        initFindView();
        getData("");
    }

    private void initFindView(){
        mBack= (LinearLayout) findViewById(R.id.tool_back);
        mTitle= (TextView) findViewById(R.id.tool_title);
        mWithdraw= (Button) findViewById(R.id.btn_withdraw);
        mTvAll= (TextView) findViewById(R.id.wallet_tv_all_num);
        mTvRemain= (TextView) findViewById(R.id.wallet_tv_remain);
        mTvfreeze= (TextView) findViewById(R.id.wallet_tv_freeze);
        mRp= (RadioGroup) findViewById(R.id.mine_rp);
        mAllRecord= (RadioButton) findViewById(R.id.mine_rb_all);
        mOrderIncome= (RadioButton) findViewById(R.id.mine_rb_income);
        mSaleAfterPay= (RadioButton) findViewById(R.id.mine_rb_pay);
        mLv= (ListView) findViewById(R.id.mine_lv);
        // The "all" tab is checked before the change listener is attached below, so this does not
        // fire a second request alongside the getData("") call in onCreate.
        mAllRecord.setChecked(true);

        mBack.setOnClickListener(this);
        mWithdraw.setOnClickListener(this);
        mTitle.setText("我的钱包");
        mWithdraw.setText("申请提现");
        mLoadingDialog=new LoadingDialog(this);
        // Closed when getData finishes or cannot run; each tab switch shows it again before its request.
        mLoadingDialog.show();

        mRp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkedId) {
                // The checked id maps to the source body parameter: an empty string for all
                // records, 订单收入 for order income and 售后支付 for after-sale payments, as listed above
                // getData.
                switch (checkedId) {
                    case R.id.mine_rb_all:
                        mLoadingDialog.show();
                        mAllRecord.setChecked(true);
                        getData("");
                        break;
                    case R.id.mine_rb_income:
                        mLoadingDialog.show();
                        mOrderIncome.setChecked(true);
                        getData("订单收入");
                        break;
                    case R.id.mine_rb_pay:
                        mLoadingDialog.show();
                        mSaleAfterPay.setChecked(true);
                        getData("售后支付");
                        break;
                    default:
                        break;
                }
            }

        });
    }

    /*
  source	String	是	来源：空 全部数据，售后支付，订单收入
   */
    private void getData(String source){
        // With no connection no request is made: the dialog is closed below, and the labels and
        // list keep whatever they showed before.
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/wallet.do");
            AntLog.e("wallet_url", SupplierConstants.BaseUrl + "/ssc/wallet.do");
            // The stored cookie value is sent as the JSESSIONID header, and setUseCookie also lets
            // xUtils attach its own cookies.
            String spStr= MySharedPreferences.getString(MyApplication.getContext(),"Cookie",null);

            requestParams.addHeader("Cookie", "JSESSIONID=" + spStr);
            requestParams.setUseCookie(true);

            requestParams.addBodyParameter("source",source);
            // Device headers are added only when a non-empty deviceId is stored; the preference is
            // read once for the test and again for the call.
            if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null))){
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("wallet", result);
                    // The dialog is closed before the code is examined, so it closes on every
                    // reply, including the login redirect and unrecognised codes.
                    mLoadingDialog.close();
                    // JudgeLogin.isData turns the raw reply into a code string; only "ok" and
                    // "login" are acted on here, and any other code leaves the screen unchanged
                    // with no message.
                    String getCode= JudgeLogin.isData(result,MyApplication.getContext());
                    if(getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MyWalletBean>() {
                        }.getType();
                        mMyWalletBean = gson.fromJson(result, type);
                        // Each amount uses the same pattern: a zero value shows the fixed text "¥
                        // 0.00 ", and any other value is prefixed with ¥ and formatted by
                        // FormatUtils.formatTosepara.
                        if(!TextUtils.isEmpty(""+mMyWalletBean.getData().getLncomeAmount())){
                            if(mMyWalletBean.getData().getLncomeAmount()==0){
                                mTvAll.setText("¥ 0.00 ");
                            }else{
                                mTvAll.setText("¥"+FormatUtils.formatTosepara(mMyWalletBean.getData().getLncomeAmount()));
                            }
                        }
                        // Available balance, shown in the remain label.
                        if(!TextUtils.isEmpty(""+mMyWalletBean.getData().getAmount())){
                            if(mMyWalletBean.getData().getAmount()==0){
                                mTvRemain.setText("¥ 0.00 ");
                            }else {
                                mTvRemain.setText("¥"+FormatUtils.formatTosepara(mMyWalletBean.getData().getAmount()));
                            }
                        }
                        // Frozen amount, shown in the freeze label.
                        if(!TextUtils.isEmpty(""+mMyWalletBean.getData().getFrozenAmount())){
                            if(mMyWalletBean.getData().getFrozenAmount()==0){
                                mTvfreeze.setText("¥ 0.00 ");
                            }else {
                                mTvfreeze.setText("¥"+FormatUtils.formatTosepara(mMyWalletBean.getData().getFrozenAmount()));
                            }
                        }
                        // With no rows the adapter is removed, so the list is emptied.
                        if(mMyWalletBean.getData().getRows().size()>0){
                            mMyWalletListAdapter=new MyWalletListAdapter(MyWalletActivity.this,mMyWalletBean.getData().getRows());
                            mLv.setAdapter(mMyWalletListAdapter);
                        }else{
                            mLv.setAdapter(null);
                        }
                    }else if(getCode.equals("login")){
                        // An expired session sends the exit_app broadcast first and then starts
                        // the password login screen from the application context.
                        Intent intent=new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1=new Intent(MyApplication.getContext(),LoginPasswordActivity.class);
                        startActivity(intent1);
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // A failed request only closes the dialog, so the previous amounts and rows
                    // stay on screen.
                    mLoadingDialog.close();
                }

            });
        }else{
            mLoadingDialog.close();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back bar and the withdraw button register this listener; the tabs use the radio
        // group listener instead.
        switch (v.getId()){
            case R.id.tool_back://返回
                finish();
                break;
            case R.id.btn_withdraw://申请提现
                Intent intent=new Intent(MyWalletActivity.this,WithdrawActivity.class);
                this.startActivity(intent);
                break;
        }
    }
}
