/*
 * Asks the user to confirm deleting one planting record. On confirm it either drops the record
 * locally or posts a delete request, then tells the caller. The constructor stores the record id
 * and its list position and sets up a centered, non-cancelable window, and onCreate binds the
 * message and the two buttons. With id 0, confirm reports the position to the listener at once.
 * Any other id goes through delect, which reports the position only when the server's reply checks
 * out as ok. The listener has to be set before confirm is tapped, since both paths call it.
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

/**
 * 描述： 种植信息删除dialog
 */
public class PlantInfoDelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Sent as the plantId body parameter; a value of 0 skips the request entirely.
     */
    private int id;

    public DialogCallBackListener getmDialogCallBackListener() {
        return mDialogCallBackListener;
    }

    public void setmDialogCallBackListener(DialogCallBackListener mDialogCallBackListener) {
        this.mDialogCallBackListener = mDialogCallBackListener;
    }

    private DialogCallBackListener mDialogCallBackListener;

    private TextView mTv;

    private Button mBtnConfirm;
    private Button mBtnCancel;
    /**
     * Flips to false on the first confirm tap, and from then on the confirm button stays disabled;
     * nothing in this class sets it back.
     */
    private boolean isUse = true;
    /**
     * Passed back unchanged as the callBack argument so the caller knows which entry to remove.
     */
    private int position;

    /**
     * id and position come from the caller's list entry; the layout is set here so the window
     * setup and divider lookup below run before the dialog is shown.
     */
    public PlantInfoDelDialog(Context context, int id, int position) {
        super(context);
        this.context = context;
        this.id = id;
        this.position = position;
        //指定将要显示的文件信息
        setContentView(R.layout.plant_delect_dialog_layout);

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
        // Only the two buttons can close this dialog.
        this.setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTv = (TextView) findViewById(R.id.tv_del);
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnConfirm.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        // The confirm button starts enabled on the main background; onClick swaps in the gray
        // background when it disables the button.
        mBtnConfirm.setEnabled(true);
        mBtnConfirm.setBackgroundResource(R.drawable.button_main);

        mTv.setText("确认删除此条种植信息吗？");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://id为0的时候是新建的，不用删除，其他的都要删除
                // The guard only changes the button state. The id check below runs on every
                // delivered click, but the disabled button stops later taps from arriving.
                if (isUse) {
                    mBtnConfirm.setFocusable(false);
                    mBtnConfirm.setEnabled(false);
                    mBtnConfirm.setBackgroundResource(R.drawable.button_gray_small);
                    isUse = false;
                }
                if (id == 0) {
                    // No server call is needed here, so the caller removes the row right away and
                    // the dialog closes.
                    mDialogCallBackListener.callBack(position);
                    dismiss();
                } else {
                    delect();

                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 删除
     */
    private void delect() {
        // With no connection the method returns without sending a request or showing a message.
        if (MyHttpUtils.isConnnected(context)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/delPlanting.do");
            AntLog.e("plant_delect_url", Constants.BaseUrl + "/supply/ef/ct/fa/delPlanting.do");
            String cookie = MySharedPreferences.getString(context, "Cookie", null);
            // The session cookie saved in preferences goes into a JSESSIONID header, alongside
            // setUseCookie.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("plantId", id + "");
            // Extra request headers are added only when a non-empty deviceId has been stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("plant_delect", result);
                    // The string from JudgeLogin.isData picks the branch: "ok", "login", or any
                    // other value, which is shown to the user as is.
                    String getCode = JudgeLogin.isData(result, context);
                    if (getCode.equals("ok")) {
                        Toast.makeText(context, "提交成功！", Toast.LENGTH_SHORT).show();
                        // Only on ok does the caller learn the position and the dialog close.
                        mDialogCallBackListener.callBack(position);
                        dismiss();
                    } else if (getCode.equals("login")) {//退出app，跳到登录
                        // The exit_app broadcast goes out before the login screen starts, and this
                        // dialog isn't dismissed on this path.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        context.sendBroadcast(intent);
                        Intent intent1 = new Intent(context, LoginPasswordActivity.class);
                        context.startActivity(intent1);
                    } else {
                        Toast.makeText(context, getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    public interface DialogCallBackListener {
        public void callBack(int code);
    }
}
