/*
 * Collects a written reason for refusing an order return and posts it, with the stored session
 * cookie, to the server's appRefuse endpoint. The constructor sets the layout and window, so
 * onCreate can bind the views when the dialog is first shown, and a text watcher keeps a live
 * character count. Tapping the submit button locks it and calls commit(), which shows a loading
 * dialog, checks the reason and the network, and then sends the request. A successful reply closes
 * the dialog and calls the DialogCallBackListener set by the caller, while a login reply opens the
 * password login screen.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 填写拒绝理由的dialog
 */
public class SupplierRefuseDialog extends Dialog implements View.OnClickListener {

    private TextView mTvCount;
    private EditText mEtRefuse;
    private Button mBtnConfirm;
    private Button mBtnCancel;
    private LinearLayout mLlColse;
    private Context context;
    private String orderID;
    private String refuseReason;
    /**
     * Guards the submit button so commit() sends at most one request per dialog. It is set to
     * false on a tap and set back to true only when no request was sent.
     */
    private boolean isOnclick = true;
    private LoadingDialog mLoadingDialog;
    /**
     * orderId is stored as given and later sent as the orderReturnId body field.
     */
    public SupplierRefuseDialog(Context context, String orderId) {
        super(context);
        mLoadingDialog = new LoadingDialog(context);
        this.context = context;
        this.orderID = orderId;
        setContentView(R.layout.refuse_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity= Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);

        // Clears the platform title divider if the window has one; any exception on the way, for
        // instance when no such view is found, is printed and ignored so building the dialog goes
        // on.
        try {

            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundResource(android.R.color.transparent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Neither the back key nor a tap outside closes the dialog, so it goes away only through
        // the close or confirm button or after a successful submit.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Called after the server accepts the refusal. It has to be set through
     * setmDialogCallBackListener before a submission can succeed, since onSuccess calls it without
     * a null check.
     */
    private DialogCallBackListener mDialogCallBackListener;

    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    public interface DialogCallBackListener
    {
        void callBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mLlColse=(LinearLayout)findViewById(R.id.img_close);
        mEtRefuse=(EditText)findViewById(R.id.feedback_et);
        mTvCount=(TextView)findViewById(R.id.feedback_tv);
        // mBtnCancel is bound to the btn_commit view and its taps reach commit(); mBtnConfirm,
        // bound to btn_refuse, only dismisses the dialog.
        mBtnConfirm=(Button)findViewById(R.id.btn_refuse);
        mBtnCancel=(Button)findViewById(R.id.btn_commit);
        mLlColse.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setFocusable(true);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setBackgroundResource(R.drawable.button_main);
        mEtRefuse.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recounts the whole text after every edit, so pasting or deleting keeps the label
                // right: with 37 characters typed it reads "37/100".
                int count=s.toString().length();
                AntLog.e("inout_count",count+"");
                mTvCount.setText(count+"/100");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.img_close://点击关闭
                dismiss();
                break;
            case R.id.btn_refuse://点击确定
                dismiss();
                break;
            case R.id.btn_commit://点击提交
                // The submit button is greyed out right away, before any response arrives. The
                // branches of commit() that send no request turn it back on.
                if(isOnclick)
                {
                    isOnclick=false;
                    mBtnCancel.setEnabled(false);
                    mBtnCancel.setBackgroundResource(R.drawable.button_gray_small);
                    commit();
                }
                break;
        }

    }

    /**
     * 提交接口
     */
    private void commit() {

        // The loading dialog is shown before the reason is checked. onSuccess below closes it,
        // or the branches that send no request do.
        mLoadingDialog.show();
        // The reason is trimmed before the empty check, so text made only of spaces counts as
        // empty and gets the prompt in the last branch.
        refuseReason = mEtRefuse.getText().toString().trim();
        if(!TextUtils.isEmpty(refuseReason))
        {
            // Without a connection no request is made; the else branch closes the loader and
            // unlocks the submit button so the user can try again.
            if(MyHttpUtils.isConnnected(context))
            {

                RequestParams params = new RequestParams(SupplierConstants.BaseUrl+ "/sso/appRefuse.do");
                AntLog.e("refuse_url",SupplierConstants.BaseUrl+ "/sso/appRefuse.do");
                // The session id saved under "Cookie" in shared preferences goes out as a
                // JSESSIONID cookie header.
                String cookie= MySharedPreferences.getString(context,"Cookie",null);
                params.addHeader("Cookie", "JSESSIONID="+cookie);
                params.setUseCookie(true);
                params.addBodyParameter("orderReturnId",orderID);
                params.addBodyParameter("refusalReasons",refuseReason);
                // Extra device headers are added only when a deviceId has been stored.
                if(!TextUtils.isEmpty(MySharedPreferences.getString(getContext(),"deviceId",null)))
                {
                    SetRequestHeader.setRequestParamsHeaders(getContext(),params,MySharedPreferences.getString(getContext(),"deviceId",null));
                }

                // Only onSuccess is overridden here; it closes the loader first and then branches
                // on the code that JudgeLogin.isData extracts from the reply.
                x.http().post(params, new HttpCommonCallbackLitener()
                {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        AntLog.e("refuse",result);
                        String getCode=JudgeLogin.isData(result,context);
                        // On "ok" a toast confirms the refusal, the confirm button is greyed, the
                        // dialog is dismissed and then the caller is notified.
                        if(getCode.equals("ok"))
                        {
                            Toast.makeText(context,"提交成功！",Toast.LENGTH_SHORT).show();
                            mBtnConfirm.setFocusable(false);
                            mBtnConfirm.setEnabled(true);
                            mBtnConfirm.setBackgroundResource(R.drawable.button_gray_small);
                            dismiss();
                            mDialogCallBackListener.callBack();
                        }
                        else if(getCode.equals("login"))
                        {
                            Intent intent1=new Intent();
                            intent1.setAction("exit_app");
                            context.sendBroadcast(intent1);
                            Intent intent2=new Intent(context, LoginPasswordActivity.class);
                            context.startActivity(intent2);
                        }
                        else
                        {
                            Toast.makeText(context,getCode,Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            else
            {
                mLoadingDialog.close();
                isOnclick=true;
                mBtnCancel.setEnabled(true);
                mBtnCancel.setBackgroundResource(R.drawable.button_main);
            }
        }
        else
        {
            mLoadingDialog.close();
            isOnclick=true;
            mBtnCancel.setEnabled(true);
            mBtnCancel.setBackgroundResource(R.drawable.button_main);
            Toast.makeText(context,"请填写拒绝理由！",Toast.LENGTH_SHORT).show();
        }

    }
}
