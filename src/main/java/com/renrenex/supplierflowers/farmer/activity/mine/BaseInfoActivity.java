/*
 * Shows a form for the user's age, ID card number, address, emergency contact and contact phone,
 * fills it from the server, and posts edits back. onCreate builds and shows the loading dialog,
 * binds the views, then calls getData, which posts to getMoreBaseInfo.do and copies each non-empty
 * returned field into its input. The save button runs save, which checks the inputs locally and,
 * when they pass and the device is online, posts all five values to editMoreBaseInfo.do. Both
 * replies go through JudgeLogin.isData: "ok" proceeds, "login" sends the "exit_app" broadcast and
 * opens the password login screen, and any other result is shown as a toast.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.MoreBaseBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.IDCard;
import com.renrenex.supplierflowers.tools.InputFilterMinMax;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private EditText mAge;
    private EditText mCardId;
    private EditText mAddress;
    private EditText mLinkMan;
    private EditText mLinkPhone;
    private Button mSave;
    /**
     * The last reply parsed by getData; its data object supplies the values written into the five
     * inputs.
     */
    private MoreBaseBean mMoreBaseBean;
    /**
     * Shared by the load and the save request: it is created in onCreate, shown before each
     * request and closed in each success callback.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        mLoadingDialog  = new LoadingDialog(this);
        // The dialog opens before the load request and is closed in its success callback, or at
        // once when offline.
        mLoadingDialog.show();
        // The views must be bound before getData, because its success callback writes into the
        // EditTexts found here.
        initfindView();
        getData();
    }

    /**
     * 初始化控件
     */
    private void initfindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mAge = (EditText) findViewById(R.id.input_et_age);
        mCardId = (EditText) findViewById(R.id.info_et_card_id);
        mAddress = (EditText) findViewById(R.id.info_et_address);
        mLinkMan = (EditText) findViewById(R.id.info_et_linkman);
        mLinkPhone = (EditText) findViewById(R.id.info_et_linkphone);
        // The age input gets an InputFilterMinMax built from the bounds "1" and "130", which
        // applies to each edit the user types.
        mAge.setFilters(new InputFilter[]{new InputFilterMinMax("1", "130")});
        mSave = (Button) findViewById(R.id.btn_save);
        mBack.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTitle.setText("基本信息");

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; only the save button and the toolbar back area have this activity
        // as their listener, set in initfindView.
        switch (v.getId()) {
            case R.id.btn_save:
                save();

                break;
            case R.id.tool_back:
                finish();
                break;
        }
    }

    /**
     * 获取基本信息
     */
    private void getData() {
        // When offline the method only closes the dialog, so no request is made and the inputs
        // stay as the layout left them.
        boolean isnet = MyHttpUtils.isConnnected(BaseInfoActivity.this);
        if(isnet){
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/getMoreBaseInfo.do");
            AntLog.e("base_info_url", Constants.BaseUrl + "/supply/ef/ct/fa/getMoreBaseInfo.do");
            String cookie = MySharedPreferences.getString(BaseInfoActivity.this, "Cookie", null);
            // The session id saved under "Cookie" is sent as JSESSIONID so the server can tie the
            // request to the logged-in user.
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // The device-id headers are added only when a non-empty deviceId is stored; otherwise
            // the request goes out without them.
            if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))){
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("base_info",result);
                    mLoadingDialog.close();
                    // isData reduces the raw reply to a code: "ok" for a usable reply, "login"
                    // when the session must be renewed, and otherwise a message text that is shown
                    // as a toast.
                    String code = JudgeLogin.isData(result, BaseInfoActivity.this);
                    if(code.equals("ok")){
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type objectType = new TypeToken<MoreBaseBean>() {
                        }.getType();
                        // The TypeToken gives Gson the MoreBaseBean type, so the whole reply is
                        // parsed, not just its data field; getData() is then read once for each
                        // field.
                        mMoreBaseBean = gson.fromJson(result, objectType);

                        // Age is turned into a string by concatenation before the emptiness check,
                        // while the other fields are strings and are checked directly, so a blank
                        // server value leaves that input unchanged.
                        if(!TextUtils.isEmpty(""+mMoreBaseBean.getData().getAge())){
                            mAge.setText(""+mMoreBaseBean.getData().getAge());
                        }
                        if(!TextUtils.isEmpty(mMoreBaseBean.getData().getiDCardNo())){
                            mCardId.setText(mMoreBaseBean.getData().getiDCardNo());
                        }
                        if(!TextUtils.isEmpty(mMoreBaseBean.getData().getAddress())){
                            mAddress.setText(mMoreBaseBean.getData().getAddress());
                        }
                        if(!TextUtils.isEmpty(mMoreBaseBean.getData().getEmergencyContact())){
                            mLinkMan.setText(mMoreBaseBean.getData().getEmergencyContact());
                        }
                        if(!TextUtils.isEmpty(mMoreBaseBean.getData().getContactPhone())){
                            mLinkPhone.setText(mMoreBaseBean.getData().getContactPhone());
                        }
                    }else if(code.equals("login")){
                        Intent intent = new Intent();
                        // The "exit_app" broadcast goes out before the login screen starts, so
                        // receivers of that action get it first.
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(BaseInfoActivity.this,LoginPasswordActivity.class);
                        startActivity(intent1);
                    }else {
                        Toast.makeText(BaseInfoActivity.this, code, Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }else{
            mLoadingDialog.close();
        }
    }

    /**
     * 保存所填信息
     */
    private void save() {
        String age = mAge.getText().toString().trim();
        String cardID = mCardId.getText().toString().trim();
        String address = mAddress.getText().toString().trim();
        String linkMan = mLinkMan.getText().toString().trim();
        String linPhone = mLinkPhone.getText().toString().trim();
        // An 11-digit number starting with 1 whose second digit is 3 to 9 passes: 13812345678
        // matches, 12812345678 fails at the second digit, and a 10-digit number fails on length.
        boolean isMatch = linPhone.matches("^1[3456789][0-9]\\d{8}$");
        // The checks run in order and stop at the first failure, so one click shows one toast:
        // missing fields come first, then the ID number, then the phone.
        if(TextUtils.isEmpty(age) || TextUtils.isEmpty(cardID) || TextUtils.isEmpty(address) || TextUtils.isEmpty(linkMan) || TextUtils.isEmpty(linPhone)){
            Toast.makeText(this, "请完善全部信息！", Toast.LENGTH_SHORT).show();
        }else if(!IDCard.verify(cardID)){
            // The error text is read from IDCard after its failed verify call and before reset is
            // called on it.
            Toast.makeText(BaseInfoActivity.this, IDCard.getErr(), Toast.LENGTH_SHORT).show();
            IDCard.reset();
        }else if(!isMatch){
            Toast.makeText(BaseInfoActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        }else{
            // The dialog is shown only after connectivity is checked.
            boolean isNet = MyHttpUtils.isConnnected(BaseInfoActivity.this);
            if(isNet){
                mLoadingDialog.show();
                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/editMoreBaseInfo.do");
                AntLog.e("feedback_url", Constants.BaseUrl + "/supply/ef/ct/fa/editMoreBaseInfo.do");
                String cookie = MySharedPreferences.getString(BaseInfoActivity.this, "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                // These body field names are the keys the server reads; the values are the trimmed
                // inputs, and age is sent as the text typed.
                requestParams.addBodyParameter("age",age);
                requestParams.addBodyParameter("iDCardNo",cardID);
                requestParams.addBodyParameter("address",address);
                requestParams.addBodyParameter("emergencyContact",linkMan);
                requestParams.addBodyParameter("contactPhone",linPhone);
                if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))){
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                }
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        AntLog.e("feedback", result);
                        String code = JudgeLogin.isData(result, BaseInfoActivity.this);
                        if(code.equals("ok")){
                            Toast.makeText(BaseInfoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            // The button is grayed and disabled before finish, so no second submit
                            // can start while the activity closes.
                            mSave.setBackgroundResource(R.drawable.button_gray);
                            mSave.setEnabled(false);
                            finish();
                        }else if(code.equals("login")){
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent1 = new Intent(BaseInfoActivity.this,LoginPasswordActivity.class);
                            startActivity(intent1);
                        }else {
                            Toast.makeText(BaseInfoActivity.this, code, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }
    }

}
