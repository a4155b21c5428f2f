/*
 * Confirms paying an after-sale refund. It shows the refund amount and, on confirm, posts the
 * return order id to the server while a loading dialog is on screen. onCreate binds the close,
 * confirm and refuse controls and prints the amount; confirm disables its button through isUse and
 * then calls commit. An ok reply notifies the listener and closes the dialog. When offline, commit
 * closes the loading dialog and re-enables the button so the user can try again. Close and refuse
 * just dismiss.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：支付售后 --- select dialog
 */

public class SupplierConfirmDialog extends Dialog implements View.OnClickListener {

    private Context context;
    /**
     * Sent as the orderReturnId body parameter, passed through as given.
     */
    private String orderID;
    /**
     * Created in the constructor with the same context and shown for the length of one commit.
     */
    private LoadingDialog mLoadingDialog;

    /**
     * Used only for the displayed amount, formatted by FormatUtils.formatTosepara; it isn't sent
     * with the request.
     */
    private double money;

    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    private DialogCallBackListener mDialogCallBackListener;


    /**
     * The img_close view is cast to LinearLayout in onCreate, so the layout has to declare it as
     * one.
     */
    private LinearLayout mLlColse;//关闭
    private TextView mTvMoney;//退款金额

    private Button mBtnConfirm;
    private Button mBtnCancel;
    /**
     * Tracks whether the confirm button is usable: the confirm tap sets it to false, and the
     * offline branch of commit sets it back to true.
     */
    private boolean isUse = true;

    /**
     * money and orderID describe the refund being confirmed; the layout and window are prepared
     * here so the dialog is ready when shown.
     */
    public SupplierConfirmDialog(Context context, double money,String orderID) {
        super(context);
        mLoadingDialog = new LoadingDialog(context);
        this.context = context;
        this.orderID = orderID;
        this.money = money;
        //指定将要显示的文件信息
        setContentView(R.layout.commit_dialog_layout);

        //通过Window对象获得整个布局相关的LAyoutParams对象
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        //指定文件的位置
        params.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);

        //使Params生效
        window.setAttributes(params);
        //去掉底部的横线 采用id的方式 进行去除
        try {
            //获取分割线的id
            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            //获取分割线
            View divider = findViewById(dividerID);
            //设置分割线为透明
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            // If the divider can't be found, the exception is printed and construction continues.
            e.printStackTrace();
        }
        //点击边框外部，或者返回键 取消不了Dialog
        this.setCanceledOnTouchOutside(false);
        // Only close, refuse or an ok commit ends the dialog.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLlColse = (LinearLayout) findViewById(R.id.img_close);
        mTvMoney = (TextView) findViewById(R.id.commit_tv_money);
        mBtnConfirm = (Button) findViewById(R.id.btn_commit);
        mBtnCancel = (Button) findViewById(R.id.btn_refuse);
        mLlColse.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        mBtnConfirm.setFocusable(true);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setBackgroundResource(R.drawable.button_main);

        // If isUse is already false when the views are bound, the button is shown disabled on the
        // gray color instead of the main background.
        if (!isUse) {
            mBtnConfirm.setEnabled(false);
            mBtnConfirm.setFocusable(false);
            mBtnConfirm.setBackgroundResource(R.color.gray);
        }

       mTvMoney.setText("确认支付售后退款金额 ¥"+ FormatUtils.formatTosepara(money) + "元？");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Refuse and close behave the same way: the dialog goes away and no request is sent.
            case R.id.btn_refuse:
                dismiss();
                break;
            case R.id.img_close:
                dismiss();
                break;
            case R.id.btn_commit:
                // After this the button is disabled and further clicks aren't delivered. Unless
                // the dialog is rebuilt or no request could be sent, commit runs at most once per
                // dialog.
                if (isUse) {
                    mBtnConfirm.setFocusable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.button_gray_small);
                    isUse = false;
                }
                commit();
                break;
        }

    }

    /**
     * 提交
     */
    private void commit() {
        // The loading dialog is shown before the connectivity check. onSuccess closes it, or the offline branch does.
        mLoadingDialog.show();
        if (MyHttpUtils.isConnnected(context)) {
            // The refund is confirmed through appPass.do on SupplierConstants.BaseUrl, not on the
            // Constants.BaseUrl used by PlantInfoDelDialog.
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/sso/appPass.do");
            AntLog.e("refuse_url", SupplierConstants.BaseUrl + "/sso/appPass.do");
            String cookie = MySharedPreferences.getString(context, "Cookie", null);
            // The stored session cookie is sent as a JSESSIONID header, alongside setUseCookie.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("orderReturnId", orderID);
            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("refuse", result);
                    // The loading dialog is closed before the reply is checked, so it goes away
                    // whichever branch follows.
                    mLoadingDialog.close();
                    String getCode = JudgeLogin.isData(result, context);
                    if (getCode.equals("ok")) {
                        Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                        // The listener is called before dismiss, so it runs while the dialog is
                        // still showing.
                        mDialogCallBackListener.callBack();
                        dismiss();
                    } else if (getCode.equals("login")) {//退出app，跳到登录
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        context.sendBroadcast(intent);
                        Intent intent1 = new Intent(context, LoginPasswordActivity.class);
                        context.startActivity(intent1);
                    } else {
                        // Any other code is shown as the toast text, and the confirm button stays
                        // disabled.
                        Toast.makeText(context, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            // The offline path undoes what the confirm tap did: the loading dialog closes, isUse
            // turns true, and the button is focusable, enabled and back on the main background, so
            // the user can retry.
            mLoadingDialog.close();
            isUse = true;
            mBtnConfirm.setFocusable(true);
            mBtnConfirm.setEnabled(true);
            mBtnConfirm.setBackgroundResource(R.drawable.button_main);
        }

    }


    public interface DialogCallBackListener {
        public void callBack();
    }

}
