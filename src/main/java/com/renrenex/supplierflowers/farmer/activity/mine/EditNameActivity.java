/*
 * Edits the user's name with the same flow as the brand-name screen: the "name" extra prefills the
 * input, or else the input is focused with the keyboard shown. Saving posts the trimmed text as
 * name to editFarmer.do, the endpoint the brand name uses with a different body field. Here the
 * dialog and the grayed, disabled button are set before the connectivity check. So the offline
 * branch, onError and a non-ok reply each put them back, while "ok" finishes and "login"
 * broadcasts "exit_app" and opens the password login screen.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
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

public class EditNameActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private EditText mEtContent;
    private Button mSave;
    /**
     * The name received through the intent; it is assigned only when the extra is non-empty.
     */
    private String mName;
    private LoadingDialog mLoadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);

        initFindView();
        mLoadingDialog = new LoadingDialog(EditNameActivity.this);
        // A missing or empty extra starts an empty entry, so focus and a visible keyboard are
        // requested instead.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("name"))){
            mName = getIntent().getStringExtra("name");
            mEtContent.setText(mName);
        }else{
            mEtContent.setFocusable(true);
            mEtContent.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mEtContent = (EditText) findViewById(R.id.edit_name);
        mSave = (Button) findViewById(R.id.btn_save);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTitle.setText("姓名");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.btn_save:
            save();

                break;
        }
    }

    /**
     * 保存姓名
     */
    private void save() {
        // Trimming makes whitespace-only input count as empty, which only shows a toast and sends
        // nothing.
        String content = mEtContent.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            mLoadingDialog.show();
            // The original background is saved before the gray one is set, so every path that
            // re-enables the button can restore it.
            final Drawable saveBackground = mSave.getBackground();
            mSave.setBackgroundResource(R.drawable.button_gray);
            mSave.setEnabled(false);
            // Connectivity is checked after the button and dialog change, so the else branch below
            // must undo both.
            boolean isNet = MyHttpUtils.isConnnected(EditNameActivity.this);
            if(isNet){
                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");
                AntLog.e("save_name_url", Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");
                String cookie = MySharedPreferences.getString(EditNameActivity.this, "Cookie", null);
                // The session id under "Cookie" goes out as JSESSIONID, and the device-id headers
                // are added only when a deviceId is stored.
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                requestParams.addBodyParameter("name",content);
                if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))){
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                }
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        AntLog.e("save_name", result);
                        // isData yields "ok", "login" or a message that is shown as a toast.
                        String code = JudgeLogin.isData(result, EditNameActivity.this);
                        if(code.equals("ok")){
                            Toast.makeText(EditNameActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            finish();
                        }else if(code.equals("login")){
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent1 = new Intent(EditNameActivity.this,LoginPasswordActivity.class);
                            startActivity(intent1);
                        }else {
                            // The button comes back only after a non-ok reply; "ok" finishes the
                            // screen and "login" hands over to the login screen.
                            mSave.setBackgroundDrawable(saveBackground);
                            mSave.setEnabled(true);
                            Toast.makeText(EditNameActivity.this, code, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        super.onError(ex, isOnCallback);
                        mLoadingDialog.close();
                        mSave.setBackgroundDrawable(saveBackground);
                        mSave.setEnabled(true);
                    }
                });
            }else{
                // Offline, no request is made, and the screen returns to its editable state with
                // its original button background.
                mLoadingDialog.close();
                mSave.setBackgroundDrawable(saveBackground);
                mSave.setEnabled(true);
            }
        }else{
            Toast.makeText(EditNameActivity.this, "输入内容不能为空哦", Toast.LENGTH_SHORT).show();
        }
    }
}
