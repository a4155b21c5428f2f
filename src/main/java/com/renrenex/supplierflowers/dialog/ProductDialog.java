/*
 * Shows a message from the caller with two buttons: one closes the dialog, and the other places a
 * phone call to the given number. The constructor stores the phone number and the message and
 * prepares a centered, non-cancelable window from rob_dialog_layout. onCreate relabels the buttons
 * and fills in the message text.
 */
package com.renrenex.supplierflowers.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

public class ProductDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    /**
     * Dialled through a tel: URI when the call button is tapped.
     */
    private String phone;
    /**
     * Shown as the whole body text in tv_del.
     */
    private String message;

    private DialogCallBackListener mDialogCallBackListener;
    private TextView mTv;

    private Button mBtnConfirm;
    private Button mBtnCancel;
    private boolean isUse = true;


    public ProductDialog(Context context, String phone, String message) {
        super(context);
        this.context = context;
        this.phone = phone;
        this.message = message;
        //指定将要显示的文件信息
        setContentView(R.layout.rob_dialog_layout);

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
            e.printStackTrace();
        }
        //点击边框外部，或者返回键 取消不了Dialog
        this.setCanceledOnTouchOutside(false);
        // Back presses and outside taps are ignored, so the two buttons are the only ways out.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv = (TextView) findViewById(R.id.tv_del);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // rob_dialog_layout is also used by RobDialog, so the captions are set in code: btn_cancel
        // becomes the call button and btn_confirm the close button.
        mBtnCancel.setText("电话咨询一下");
        mBtnConfirm.setText("好的知道了");
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        mBtnConfirm.setEnabled(true);

        mTv.setText(message);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                //取消dialog
                dismiss();
                break;
            // btn_cancel is the phone-consult button despite its id.
            case R.id.btn_cancel:
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone); //指定拨打tel（协议名），指定拨打的电话号码
                intent.setData(data);
                // ACTION_CALL dials directly and needs CALL_PHONE; without that permission the
                // click returns early, no call starts and the dialog stays open.
                if (ActivityCompat.checkSelfPermission(this.context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                // Started from the stored context, and the dialog closes only after the call
                // intent has been handed off.
                context.startActivity(intent);
                //取消dialog
                dismiss();
                break;
        }

    }

    public interface DialogCallBackListener {
        public void callBack();
    }

}
