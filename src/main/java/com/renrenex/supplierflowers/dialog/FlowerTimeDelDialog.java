/*
 * Shows a confirmation dialog for deleting one flower-time entry. Confirm disables itself once.
 * For id 0 it reports the position straight to the listener without a request. Otherwise it posts
 * a delete request and reports the position only when the server code is "ok". A "login" code
 * broadcasts "exit_app" and opens the password login screen. Any other code is shown as a toast.
 * setmDialogCallBackListener must be called before confirm, because both success paths call the
 * listener without a null check.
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
import com.renrenex.supplierflowers.url.Constants;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FlowerTimeDelDialog extends Dialog implements View.OnClickListener {
    private Context context;  //上下文
    private Button mBtnConfirm;  //确定按钮
    private Button mBtnCancel;  //取消按钮
    /**
     * Once false, it stays false for the life of the dialog, so confirm cannot be re-enabled.
     */
    private boolean isUse = true;//是否可用
    private TextView mTv;
    private DialogCallBackListener mDialogCallBackListener; //回调监听器
    /**
     * Server id of the entry. 0 marks an entry that is removed locally without a request.
     */
    private int id;
    /**
     * Opaque to this dialog and handed back unchanged through the callback, so the caller can
     * remove the matching list item.
     */
    private int position;


    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }


    public FlowerTimeDelDialog(Context context, int id, int position) {
        super(context);
        this.context = context;
        this.id = id;
        this.position = position;

        setContentView(R.layout.plant_delect_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);

        //隐藏标题分割线
        try {
            // If the platform has no such divider, the null view throws and the catch swallows it,
            // leaving the dialog usable.
            int dividerID = context.getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = findViewById(dividerID);
            divider.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setCanceledOnTouchOutside(false);  //点击Dialog外不关闭对话框

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv = (TextView) findViewById(R.id.tv_del);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setBackgroundResource(R.drawable.button_main);
        mTv.setText("确认删除此条上花时间吗？");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:   //点击确定
                //将按钮禁用
                if (isUse) {
                    // Disabling before any network work stops a second tap from sending a
                    // duplicate delete.
                    mBtnConfirm.setFocusable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.button_gray_small);
                    isUse = false;
                }
                // The local path dismisses right away. The remote path stays open until the server
                // answers.
                if(id == 0){
                    mDialogCallBackListener.callBack(position); //回调函数
                    dismiss();
                } else {
                    delect();
                }
                break;

            case R.id.btn_cancel:    //点击取消
                dismiss();
                break;
        }
    }


    /**
     * If there is no connection nothing is sent, and the dialog stays open with confirm disabled,
     * so only cancel closes it.
     */
    private void delect() {
        if (MyHttpUtils.isConnnected(context)){
            RequestParams params = new RequestParams(Constants.BaseUrl +"/supply/ef/ct/fa/delFlowerTime.do");
            AntLog.e("plant_delect_url",Constants.BaseUrl +"/supply/ef/ct/fa/delFlowerTime.do");
            // The stored session id is sent as a JSESSIONID cookie header.
            String cookie = MySharedPreferences.getString(context,"Cookie",null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            // The id is sent as text, so 42 becomes "42".
            params.addBodyParameter("flowerTimeId",id +"");
            // Device headers are added only when a non-empty deviceId has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), params, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            // The callback runs after the network reply, so the dialog may still be on screen in
            // the meantime.
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("plant_delect", result);
                    String getCode = JudgeLogin.isData(result, context);
                    if (getCode.equals("ok")) {
                        Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                        mDialogCallBackListener.callBack(position);
                        dismiss();
                    } else if (getCode.equals("login")) {
                        // The broadcast closes every base activity, and the login screen is
                        // started afterward so it is not among those closed.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        context.sendBroadcast(intent);
                        Intent intent2 = new Intent(context, LoginPasswordActivity.class);
                        context.startActivity(intent2);
                    } else {
                        // Any other result string is shown to the user as-is, and the dialog stays
                        // open.
                        Toast.makeText(context, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }


    //回调
    public interface DialogCallBackListener {
        /**
         * Receives the position passed to the constructor.
         */
        void callBack(int position);
    }
}
