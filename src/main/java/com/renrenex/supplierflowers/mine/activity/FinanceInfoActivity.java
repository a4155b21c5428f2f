/*
 * Loads the account's bank details from the server into three fields and submits edits back.
 * onCreate sets the layout, creates the loading dialog and finds the views, reading the device id
 * along the way. initSetDate then sets the title, starts the load and wires the save button.
 * getData sends that device id in its headers, so initFindView must run first. Both requests pass
 * the response through JudgeLogin.isData: "ok" proceeds, "login" broadcasts exit_app and opens the
 * password login screen, and any other text is shown as a toast.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import com.renrenex.supplierflowers.farmer.Bean.mime.info.BankInfoBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FinanceInfoActivity extends BaseActivity
{
    private LinearLayout mBack;
    private TextView mTitle;
    /**
     * Shown while a request runs. It is closed in both onSuccess and onFinished, so it also goes
     * away when a request ends without success.
     */
    public LoadingDialog mLoadingDialog;
    private EditText mEtBankName;
    private EditText mEtBankType;
    private TextView mEtCardID;
    private TextView mBankName;
    private TextView mBankType;
    private TextView mCardID;
    private Button mSave;
    private TelephonyManager mTelephonyManager;
    /**
     * Device id read from TelephonyManager in initFindView and used by getData for the request
     * headers. save uses the id stored in preferences instead.
     */
    private String deviceId;
    /**
     * Last parsed bank info. It stays null until getData gets "ok", and save treats null as
     * nothing loaded.
     */
    private BankInfoBean mBankInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finance_info);

        mLoadingDialog = new LoadingDialog(this);

        initFindView();

        initSetDate();
    }

    private void initSetDate()
    {
        mTitle.setText("财务消息");

        getData();

        mSave.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                save();
            }
        });
    }

    private void getData()
    {
        // With no connection nothing is requested and no message appears, so the fields stay
        // empty.
        if (MyHttpUtils.isConnnected(this))
        {
            if (mLoadingDialog != null)
            {
                mLoadingDialog.show();
            }
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/getBankInfo.do");
            AntLog.e("bank_info_url", Constants.BaseUrl + "/ct/getBankInfo.do");
            // The session id stored under "Cookie" is sent as JSESSIONID, alongside the headers
            // SetRequestHeader adds for this device.
            String session = MySharedPreferences.getString(this, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + session);
            requestParams.setUseCookie(true);
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener()
            {
                @Override
                public void onSuccess(String result)
                {
                    super.onSuccess(result);

                    AntLog.e("bank_info", result);
                    LogUtil.show(" ------------------ result = " + result);
                    mLoadingDialog.close();
                    // The branches below treat "ok", "login" and any other returned text
                    // differently.
                    String judge = JudgeLogin.isData(result, FinanceInfoActivity.this);
                    if (judge.equals("ok"))
                    {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<BankInfoBean>()
                        {
                        }.getType();
                        mBankInfoBean = gson.fromJson(result, type);

                        // Each server value fills its field only when non-empty; an empty value
                        // leaves the field as it was.
                        if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankAccount()))
                        {
                            mEtBankName.setText(mBankInfoBean.getData().getBankAccount());
                        }
                        if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankName()))
                        {
                            mEtBankType.setText(mBankInfoBean.getData().getBankName());
                        }
                        if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankSn()))
                        {
                            mEtCardID.setText(mBankInfoBean.getData().getBankSn());
                        }

                    } else if (judge.equals("login"))
                    {
                        // The exit_app broadcast goes out first and the login screen starts after
                        // it; this activity is not finished here.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1 = new Intent(FinanceInfoActivity.this, LoginPasswordActivity.class);
                        startActivity(intent1);
                    } else
                    {
                        Toast.makeText(FinanceInfoActivity.this, judge, Toast.LENGTH_SHORT).show();
                    }


                }

                @Override
                public void onFinished()
                {
                    super.onFinished();
                    // onFinished closes the dialog on every outcome, including errors where
                    // onSuccess never runs.
                    mLoadingDialog.close();
                }
            });
        }
    }

    private void initFindView()
    {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mBankName = (TextView) findViewById(R.id.tv_bank_name);
        mBankType = (TextView) findViewById(R.id.tv_bank_type);
        mCardID = (TextView) findViewById(R.id.tv_card_id);
        mEtBankName = (EditText) findViewById(R.id.et_bank_name);
        mEtBankType = (EditText) findViewById(R.id.et_bank_type);
        mEtCardID = (TextView) findViewById(R.id.et_card_id);
        mSave = (Button) findViewById(R.id.btn_save);

        mBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // This fills deviceId before initSetDate calls getData, which puts it in the request
        // headers.
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        deviceId = mTelephonyManager.getDeviceId();
    }

    private void save()
    {

        String name = null;
        String type = null;
        String cardId = null;

        String editName = mEtBankName.getText().toString().trim();
        String editType = mEtBankType.getText().toString().trim();
        String editCareId = mEtCardID.getText().toString().trim();

        // All three fields must be non-empty. Any missing one gives the same toast, and nothing is
        // sent.
        if (TextUtils.isEmpty(editName))
        {
            Toast.makeText(this, "请完善全部信息！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editType))
        {
            Toast.makeText(this, "请完善全部信息！", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(editCareId))
        {
            Toast.makeText(this, "请完善全部信息！", Toast.LENGTH_SHORT).show();
        } else
        {
            // bank info may not have been loaded yet
            if (mBankInfoBean != null && mBankInfoBean.getData() != null)
            {
                // A value stays null when the loaded one is empty. Since the edits are non-empty,
                // such a field never counts as unchanged.
                if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankAccount()))
                {
                    name = mBankInfoBean.getData().getBankAccount();
                }
                if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankName()))
                {
                    type = mBankInfoBean.getData().getBankName();
                }
                if (!TextUtils.isEmpty(mBankInfoBean.getData().getBankSn()))
                {
                    cardId = mBankInfoBean.getData().getBankSn();
                }
            }

            // Suppose the trimmed edits equal the loaded account, bank and card number exactly as
            // received. Then no request is made, and the screen closes as if submitted. If nothing
            // was loaded, name is null, equals returns false and the request is sent.
            if (editName.equals(name) && editType.equals(type) && editCareId.equals(cardId))
            {
                Toast.makeText(this, "提交成功！", Toast.LENGTH_SHORT).show();
                mSave.setBackgroundResource(R.drawable.button_gray);
                mSave.setEnabled(false);
                finish();

            } else
            {

                if (MyHttpUtils.isConnnected(this))
                {
                    mLoadingDialog.show();
                    // POSTs the three edited values as body parameters to editBankInfo.do, with
                    // the same session cookie as getData.
                    RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/editBankInfo.do");
                    AntLog.e("commit_bank_url", Constants.BaseUrl + "/supply/ef/ct/editBankInfo.do");
                    String session = MySharedPreferences.getString(this, "Cookie", null);
                    requestParams.addHeader("Cookie", "JSESSIONID=" + session);
                    requestParams.setUseCookie(true);

                    requestParams.addBodyParameter("bankAccount", editName);
                    requestParams.addBodyParameter("bankName", editType);
                    requestParams.addBodyParameter("bankSn", editCareId);

                    // Device headers are added only when a non-empty deviceId is stored in
                    // preferences; the TelephonyManager value is not used here.
                    if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null)))
                    {
                        SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                    }

                    x.http().post(requestParams, new HttpCommonCallbackLitener()
                    {
                        @Override
                        public void onSuccess(String result)
                        {
                            super.onSuccess(result);
                            mLoadingDialog.close();
                            AntLog.e("commit_bank", result);
                            String judge = JudgeLogin.isData(result, FinanceInfoActivity.this);
                            if (judge.equals("ok"))
                            {
                                Toast.makeText(FinanceInfoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                                // The button is grayed and disabled before finish, so another tap
                                // cannot send a second request while the screen closes.
                                mSave.setBackgroundResource(R.drawable.button_gray);
                                mSave.setEnabled(false);
                                finish();

                            } else if (judge.equals("login"))
                            {
                                // The same expired-session handling as in getData: broadcast
                                // exit_app, then open the password login screen.
                                Intent intent = new Intent();
                                intent.setAction("exit_app");
                                sendBroadcast(intent);
                                Intent intent1 = new Intent(FinanceInfoActivity.this, LoginPasswordActivity.class);
                                startActivity(intent1);
                            } else
                            {
                                Toast.makeText(FinanceInfoActivity.this, judge, Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void onFinished()
                        {
                            super.onFinished();
                            mLoadingDialog.close();
                        }
                    });
                }
            }
        }


    }
}
