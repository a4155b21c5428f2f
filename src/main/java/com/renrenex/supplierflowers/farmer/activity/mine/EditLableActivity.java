/*
 * Edits the brand name: the screen opens with the name passed in the "lable" extra, or with an
 * empty focused input and the soft keyboard shown. Saving posts the trimmed text as brandName to
 * editFarmer.do and keeps the save button grayed and disabled while the request runs. An "ok"
 * reply closes the screen, "login" sends the "exit_app" broadcast and opens the password login
 * screen, and any other reply restores the button and shows the reply text.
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

public class EditLableActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private EditText mEtContent;
    private Button mSave;
    /**
     * The brand name received through the intent; it is set only when the extra is non-empty.
     */
    private String mLable;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_lable);


        // Binding comes first because the prefill and focus steps below use mEtContent.
        initFindView();
        mLoadingDialog = new LoadingDialog(EditLableActivity.this);
        // An empty or missing extra is treated as a new entry: the input gets focus and the window
        // asks for the keyboard to stay visible.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("lable"))){
            mLable = getIntent().getStringExtra("lable");
            mEtContent.setText(mLable);
        }else{
            mEtContent.setFocusable(true);
            mEtContent.requestFocus();
            //打开软键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mEtContent = (EditText) findViewById(R.id.edit_alble);
        mSave = (Button) findViewById(R.id.btn_save);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTitle.setText("品牌名称");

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
     * 保存品牌名称
     */
    private void save() {
        // The text is trimmed, so input made only of spaces counts as empty and is refused with a
        // toast.
        String content = mEtContent.getText().toString().trim();
        if(!TextUtils.isEmpty(content)){
            boolean isNet = MyHttpUtils.isConnnected(EditLableActivity.this);
            if(isNet){
            mLoadingDialog.show();
            // The current background is kept before the gray one is set, so a failed reply can put
            // the original drawable back.
            final Drawable saveBackground = mSave.getBackground();
            mSave.setBackgroundResource(R.drawable.button_gray);
            // Disabling the button stops a second click from posting again while this request is
            // in flight.
            mSave.setEnabled(false);
        RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");
        AntLog.e("save_lable_url", Constants.BaseUrl + "/supply/ef/ct/fa/editFarmer.do");
        String cookie = MySharedPreferences.getString(EditLableActivity.this, "Cookie", null);
        // The session id saved under "Cookie" is sent as JSESSIONID, and the device-id headers
        // follow only when a deviceId is stored.
        requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
        requestParams.setUseCookie(true);
        requestParams.addBodyParameter("brandName",content);
        if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))){
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
        }
        x.http().post(requestParams, new HttpCommonCallbackLitener() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                mLoadingDialog.close();
                AntLog.e("save_lable", result);
                // isData turns the reply into "ok", "login" or a message to show.
                String code = JudgeLogin.isData(result, EditLableActivity.this);
                if(code.equals("ok")){
                    Toast.makeText(EditLableActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }else if(code.equals("login")){
                    Intent intent = new Intent();
                    intent.setAction("exit_app");
                    sendBroadcast(intent);
                    Intent intent1 = new Intent(EditLableActivity.this,LoginPasswordActivity.class);
                    startActivity(intent1);
                }else {
                    // Only this branch re-enables the button; on "ok" the activity finishes, and
                    // on "login" the login screen takes over.
                    mSave.setBackgroundDrawable(saveBackground);
                    mSave.setEnabled(true);
                    Toast.makeText(EditLableActivity.this, code, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    }else{
            Toast.makeText(EditLableActivity.this, "输入内容不能为空哦", Toast.LENGTH_SHORT).show();

        }
    }
}
