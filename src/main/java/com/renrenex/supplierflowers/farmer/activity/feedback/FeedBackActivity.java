/*
 * Collects a free-text feedback message, blocks emoji while it is typed and posts the text to the
 * server's add-message endpoint. A TextWatcher snapshots the text before each edit and checks the
 * characters inserted by it. If they contain emoji, it rolls the field back to the snapshot, and
 * the resetText flag makes it ignore the change its own rollback causes. The same watcher keeps a
 * "count/300" label current. Tapping the commit button checks the trimmed text, shows a loading
 * dialog and sends it with the session cookie; the reply decides between closing the screen,
 * opening the login screen or showing the returned message.
 */
package com.renrenex.supplierflowers.farmer.activity.feedback;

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
import com.renrenex.supplierflowers.url.Constants;
import com.renrenex.supplierflowers.view.ContainsEmojiEditText;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private ContainsEmojiEditText mEtInput;
    private TextView mTvTextCount;
    private Button mCommit;
    /**
     * Caret end position captured just before an edit; onTextChanged uses it as the start of the
     * inserted run.
     */
    private int cursorPos;
    /**
     * Copy of the whole text taken before the latest edit, restored when that edit inserted emoji.
     */
    private String inputAfterText;
    /**
     * Set while the watcher rolls the field back, so the callbacks fired by that setText neither
     * take a new snapshot nor check the text again; onTextChanged clears it on that pass.
     */
    private boolean resetText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initFindView();

    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mEtInput = (ContainsEmojiEditText) findViewById(R.id.feedback_et);
        mTvTextCount = (TextView) findViewById(R.id.feedback_tv);
        mCommit = (Button) findViewById(R.id.feedback_btn);
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);
        mTitle.setText("意见反馈");

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                try {
                    if (resetText) {
                        return;
                    }
                    // Skipped while resetting, so the snapshot still holds the text from before
                    // the emoji edit.
                    cursorPos = mEtInput.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了
                    inputAfterText = s.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    if (!resetText) {
                        // count is the number of characters just inserted at cursorPos; e.g. a
                        // two-char emoji typed at caret 5 gives count 2 and the slice 5..7 is
                        // checked, while one typed letter (count 1) skips the check.
                        if (count >= 2) {// 表情符号的字符长度最小为2
                            CharSequence input = s.subSequence(cursorPos, cursorPos + count);
                            if (CommonUtils.containsEmoji(input.toString())) {
                                // Raised before setText so the nested watcher calls caused by the
                                // rollback are ignored.
                                resetText = true;
                                Toast.makeText(FeedBackActivity.this, "不允许输入表情", Toast.LENGTH_SHORT).show();
                                //是表情符号就将文本还原为输入表情符号之前的内容
                                mEtInput.setText(inputAfterText);
                                // After setText the caret is moved to the end of the restored
                                // text.
                                CharSequence text = mEtInput.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } else {
                        // This pass comes from the rollback's own setText: only the flag is
                        // cleared, so the next real edit is checked again.
                        resetText = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label only shows the char count against 300, e.g. 12 chars gives "12/300";
                // this listener enforces no length limit.
                int count = s.toString().length();
                AntLog.e("inout_count", count + "");
                // If emoji remain anywhere in the text, the label is left unchanged and resetText
                // is raised, so the next onTextChanged pass only clears the flag instead of
                // checking.
                if (CommonUtils.containsEmoji(s.toString())) {//输入表情判断
                    resetText = true;
                } else {
                    mTvTextCount.setText(count + "/300");
                }
                // 将字数统计文本的光标移到末尾
                try {
                    // Any exception from moving the label's selection is caught and printed, so
                    // typing goes on.
                    Editable etext = (Editable) mTvTextCount.getText();
                    int position = etext.length();
                    Selection.setSelection(etext, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.feedback_btn:
                commit();
                break;
        }
    }

    //提交反馈

    private void commit() {
        final LoadingDialog mLoadingDialog = new LoadingDialog(FeedBackActivity.this);
        // Whitespace-only input counts as empty: a toast is shown and nothing is sent.
        if (TextUtils.isEmpty(mEtInput.getText().toString().trim())) {
            Toast.makeText(this, "输入内容不能为空哦", Toast.LENGTH_SHORT).show();

        } else {
            mLoadingDialog.show();
            String input = mEtInput.getText().toString().trim();
            // Without a connection the dialog is closed again and no request or message follows.
            if (MyHttpUtils.isConnnected(this)) {
                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/mc/fa/addMsg.do");
                AntLog.e("feedback_url", Constants.BaseUrl + "/supply/ef/mc/fa/addMsg.do");
                String cookie = MySharedPreferences.getString(this, "Cookie", null);
                // The stored session id is sent as JSESSIONID; with nothing stored, string
                // concatenation yields "JSESSIONID=null".
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                // The feedback text goes in the "region" body field.
                requestParams.addBodyParameter("region", input);
                // Extra device headers are added only when a device id has been stored.
                if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                }
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        AntLog.e("feedback", result);
                        // The reply is reduced to a code string: "ok" closes the screen, "login"
                        // opens the login screen, and any other value is shown as a toast.
                        String getCode = JudgeLogin.isData(result, FeedBackActivity.this);
                        if (getCode.equals("ok")) {
                            Toast.makeText(FeedBackActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            // The button is greyed and disabled before finishing, so it can't
                            // submit again while the screen closes.
                            mCommit.setBackgroundResource(R.drawable.button_gray);
                            mCommit.setEnabled(false);
                            finish();
                        } else if (getCode.equals("login")) {
                            // An "exit_app" broadcast is sent first, then the password login
                            // screen is opened; this screen is not finished here.
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            Intent intent2 = new Intent(FeedBackActivity.this,
                                    LoginPasswordActivity.class);
                            startActivity(intent2);
                        } else {
                            Toast.makeText(FeedBackActivity.this, getCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                mLoadingDialog.close();
            }
        }
    }

}
