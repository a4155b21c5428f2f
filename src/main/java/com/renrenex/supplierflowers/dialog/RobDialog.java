/*
 * Asks the user whether to keep grabbing orders after the system has already grabbed some
 * automatically, using the same two-button layout as ProductDialog. The constructor prepares a
 * centered, non-cancelable window. onCreate labels the buttons and sets the fixed notice text.
 * Continuing just closes the dialog, while stopping hands control to the caller's listener, which
 * must be set beforehand.
 */
package com.renrenex.supplierflowers.dialog;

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

public class RobDialog extends Dialog implements View.OnClickListener {
    private Context context;

    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    private int id,position;


    private DialogCallBackListener mDialogCallBackListener;
    private TextView mTv;

    private Button mBtnConfirm;
    private Button mBtnCancel;
    private boolean isUse = true;
    /**
     * Only the context is taken; the layout and window are set up right away so the dialog is
     * ready to show.
     */
    public RobDialog(Context context) {
        super(context);
        this.context = context;
        id = id;
        this.position = position;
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
        // Neither the back key nor an outside tap closes it, so the two buttons decide what
        // happens.
        this.setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv = (TextView) findViewById(R.id.tv_del);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        // btn_cancel is labelled as the stop option and btn_confirm as the continue option.
        mBtnCancel.setText("不抢了");
        mBtnConfirm.setText("继续抢");
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);


        mBtnConfirm.setEnabled(true);

        mTv.setText("您好！由于您是尊贵的钻石农户，系统已经优先按照上报的产能自动抢单，是否继续抢单？");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                //取消dialog
                dismiss();
                break;
            case R.id.btn_cancel:
                // Unlike confirm, this path doesn't dismiss here; what the listener does decides
                // what happens to the dialog.
                mDialogCallBackListener.callBack();
                break;
        }

    }

    public interface DialogCallBackListener{
        public void callBack();
    }
}
