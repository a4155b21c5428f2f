/*
 * Lets the user type feedback, rejects emoji as they are entered, and posts the trimmed text to
 * /ssc/addMsg.do. A TextWatcher keeps a copy of the text before each edit. When an insert of two
 * or more chars holds emoji, it restores that copy, using resetText to skip the watcher's reaction
 * to its own restore. After every edit it updates an "n/100" counter and moves the cursor to the
 * end. commit checks the text, shows the loading dialog only when a connection exists, and on an
 * "ok" response disables the button and finishes.
 */
package com.renrenex.supplierflowers.supplier.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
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
import com.renrenex.supplierflowers.tools.CommonUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.renrenex.supplierflowers.view.ContainsEmojiEditText;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private ContainsEmojiEditText mEtContent;
    private TextView mTvCount;
    private Button mCommit;
    //反馈内容
    private String mInputContent;
    //访问网络等待
    private LoadingDialog mLoadingDialog;

    /**
     * 表情监听相关*
     */
    private int cursorPos;
    /**
     * Copy of the field's text taken before the last user edit; it is put back when that edit
     * brings in an emoji.
     */
    private String inputAfterText;
    /**
     * True only across the setText call that restores inputAfterText, so the watcher calls that
     * setText triggers neither save that text nor check it again.
     */
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back2);
        initFindView();
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);//关闭按钮
        mTitle = (TextView) findViewById(R.id.tool_title);//标题
        mEtContent = (ContainsEmojiEditText) findViewById(R.id.mine_feedback_et);//内容
        mTvCount = (TextView) findViewById(R.id.mine_feedback_tv);//计数
        mCommit = (Button) findViewById(R.id.mine_feedback_btn);//提交


        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);

        mTitle.setText("意见反馈");
        // Shown when a submission starts and closed when the response arrives.
        mLoadingDialog = new LoadingDialog(this);

        /** 过滤表情输入并显示字数*/
        mEtContent.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                try {
                    if (!resetText) {
                        // The selection end before the edit is where the inserted text will start.
                        // onTextChanged reads the insert from its start argument.
                        cursorPos = mEtContent.getSelectionEnd();
                        // 这里用s.toString()而不直接用s是因为如果用s，
                        // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                        // inputAfterText也就改变了，那么表情过滤就失败了
                        inputAfterText = s.toString();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!resetText) {
                        if (count >= 2) {//表情符号的字符长度最小为2
                            // The insert begins at start, so the range always lies inside the text.
                            CharSequence input = s.subSequence(start, start + count);
                            // Example: typing one char gives count 1 and is not checked; pasting
                            // "x" plus an emoji gives count 3, and if CommonUtils.containsEmoji
                            // reports it, the field goes back to the text saved before the paste.
                            if (CommonUtils.containsEmoji(input.toString())) {
                                // The flag must be set before setText, because setText runs this
                                // watcher again at once, inside this call.
                                resetText = true;
                                Toast.makeText(FeedBackActivity.this, "不允许输入表情", Toast.LENGTH_SHORT).show();
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                mEtContent.setText(inputAfterText);
                                CharSequence text = mEtContent.getText();
                                // The restored text gets its cursor at the end so typing continues
                                // after it.
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } else {
                        // This is the nested call caused by the restore; clearing the flag re-arms
                        // the filter for the next user edit.
                        resetText = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After an emoji is undone, s is still the replaced text, so the field's own text
                // is counted.
                int count = mEtContent.getText().length();
                // 显示已输入字数
                mTvCount.setText(count + "/100");

                try {
                    // After every edit, including one made mid-text, the cursor is moved to the
                    // end.
                    Editable etable = mEtContent.getText();
                    int position = etable.length();
                    Selection.setSelection(etable, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Empty or spaces-only input shows a toast; with no connection the method returns with no
     * message and no request; otherwise the trimmed text is posted.
     */
    private void commit() {
        if (!TextUtils.isEmpty(mEtContent.getText().toString().trim())) {

            // The dialog is shown after the connectivity check.
            mInputContent = mEtContent.getText().toString().trim();
            AntLog.e("mInputContent", mInputContent);
            if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
                mLoadingDialog.show();
                //创建请求工具类
                RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/addMsg.do");
                AntLog.e("feedback_url", SupplierConstants.BaseUrl + "/ssc/addMsg.do");
                String cookie = (String) MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                //添加请求参数
                requestParams.addBodyParameter("region", mInputContent);

                if (!TextUtils.isEmpty(MySharedPreferences.getString(this, "deviceId", null))) {
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                }

                x.http().post(requestParams, new HttpCommonCallbackLitener() {


                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        AntLog.e("feedback", result);
                        // Any code other than "ok" or "login" is itself shown to the user as the
                        // toast text.
                        String getCode = JudgeLogin.isData(result, MyApplication.getContext());
                        if (getCode.equals("ok")) {
                            // Each of the three branches closes the dialog itself.
                            mLoadingDialog.close();
                            Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            // A gray, disabled button takes no further taps while the activity
                            // closes.
                            mCommit.setBackgroundResource(R.drawable.button_gray);
                            mCommit.setEnabled(false);
                            finish();
                        } else if (getCode.equals("login")) {
                            mLoadingDialog.close();
                            // On "login", an "exit_app" broadcast is sent and
                            // LoginPasswordActivity started; this activity stays open.
                            Intent loginIntent1 = new Intent();
                            loginIntent1.setAction("exit_app");
                            sendBroadcast(loginIntent1);
                            Intent loginIntent2 = new Intent(FeedBackActivity.this, LoginPasswordActivity.class);
                            startActivity(loginIntent2);
                        } else {
                            mLoadingDialog.close();
                            Toast.makeText(FeedBackActivity.this, getCode, Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        } else {
            Toast.makeText(FeedBackActivity.this, "输入的内容不能空哦！", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_feedback_btn:
                commit();
                break;
            case R.id.tool_back:
                finish();
                break;
            default:
                break;
        }
    }
}
