/*
 * Shows a one-button notice whose message comes from the constructor. Pressing its button
 * dismisses the dialog and finishes the hosting activity. The context must therefore be an
 * Activity, or the cast in onClick fails. Outside taps are ignored, so the button is the only way
 * out apart from the back key.
 */
package com.renrenex.supplierflowers.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;

//单按钮提示弹窗，确定后关闭所在的Activity
public class IsBidDialog extends Dialog implements View.OnClickListener {
    private Context context;  //上下文
    private Button mBtnConfirm;  //确定按钮
    private boolean isUse = true;//是否可用
    private TextView mTv;
    private DialogCallBackListener mDialogCallBackListener; //回调监听器
    private int id;
    private int position;
    private String mtitle;


    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }


    /**
     * The message is stored here and shown in onCreate, when the dialog is first displayed.
     */
    public IsBidDialog(Context context, String title) {
        super(context);
        this.context = context;
        this.mtitle = title;
        setContentView(R.layout.isbid_dialog_layout);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(wl);
        setCanceledOnTouchOutside(false);  //点击Dialog外不关闭对话框

        //隐藏标题分割线
        try {
            // If the divider is absent, the null view throws inside the try, and the exception is
            // only printed.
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
        // Reuses the tv_del text id, which the isbid layout also provides.
        mTv = (TextView) findViewById(R.id.tv_del);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        // Overrides whatever label the layout gives the button.
        mBtnConfirm.setText("知道啦");
        mBtnConfirm.setOnClickListener(this);
        mBtnConfirm.setEnabled(true);
        mTv.setText(mtitle);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:   //点击确定
                // Dismissing first ensures the dialog is not left attached to a window that finish
                // is closing.
                dismiss();
                ((Activity) context).finish();
                break;
        }
    }


    //回调
    public interface DialogCallBackListener {
        /**
         * Takes no arguments, unlike the delete dialog's callback.
         */
        void callBack();
    }
}
