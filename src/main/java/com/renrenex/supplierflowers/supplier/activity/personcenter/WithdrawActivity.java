/*
 * Lets the supplier submit a withdrawal amount and browse past withdrawal records page by page.
 * onCreate binds the views, shows the loading dialog, requests page 1 from the record list
 * endpoint and attaches the pull-to-refresh handlers. Pulling down resets mStart to 1. Pulling up
 * sets isLoadMore and advances mStart while it is below mAllCount. Each "ok" reply goes through
 * setResult, which either replaces the adapter or appends to it depending on isLoadMore, and also
 * updates mMaxCount and the input hint. commit checks the typed amount against mMaxCount, posts it
 * to the withdraw endpoint, and on "ok" reloads from page 1.
 */
package com.renrenex.supplierflowers.supplier.activity.personcenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.mine.WithdrawListAdapter;
import com.renrenex.supplierflowers.supplier.bean.mine.WithdrawBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CashierInputFilter;
import com.renrenex.supplierflowers.tools.FormatUtils;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 申请提现
 */
public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private Button mCommit;
    private EditText mEt;
    private String mInputContent;
    private PullToRefreshListView mLv;
    private WithdrawBean mWithdrawBean;
    /**
     * Holds the rows of the latest replace-mode page; load-more pages go to the adapter through
     * addMoreDataToAdapter and are not reassigned here.
     */
    private List<WithdrawBean.DataBeanX.DataBean> list = new ArrayList<>();

    private LoadingDialog mLoadingDialog;
    private WithdrawListAdapter mWithdrawListAdapter;
    /**
     * A 1-based page number, sent as pageNumber with every record request.
     */
    private int mStart = 1;
    /**
     * The pageCount from the latest reply, compared with mStart to decide whether a pull-up can
     * fetch another page; it is 0 until the first reply arrives.
     */
    private int mAllCount = 0;
    private boolean isLoadMore = false;//判断是否为加载更多的数据;
    /**
     * The reply that setResult is handling, which parseResultToList reads; it must be set before
     * that method is called.
     */
    private WithdrawBean mGetWithdrawBean;
    /**
     * The largest withdrawable amount, taken from every "ok" record reply. It is 0 before the
     * first reply, so commit rejects any positive amount until the data has loaded.
     */
    private double mMaxCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initFindView();
        getData();
        initRefresh();
    }

    private void initFindView(){
        mBack= (LinearLayout) findViewById(R.id.tool_back);
        mTitle= (TextView) findViewById(R.id.tool_title);
        mEt= (EditText) findViewById(R.id.withdraw_et);
        InputFilter[] filters = {new CashierInputFilter()};
        mEt.setFilters(filters);

        mLv= (PullToRefreshListView) findViewById(R.id.withdraw_lv);
        // BOTH enables the pull-down gesture (reload page 1) and the pull-up gesture (next page)
        // handled in initRefresh.
        mLv.setMode(PullToRefreshBase.Mode.BOTH);
        mCommit= (Button) findViewById(R.id.wirthdraw_btn);
        mBack.setOnClickListener(this);
        mCommit.setOnClickListener(this);

        mTitle.setText("申请提现");
        mLoadingDialog=new LoadingDialog(this);
        mLoadingDialog.show();
    }


    private void getData(){
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/recordList.do");
            AntLog.e("withdraw_url", SupplierConstants.BaseUrl + "/ssc/recordList.do");
            String spStr= MySharedPreferences.getString(MyApplication.getContext(),"Cookie",null);

            requestParams.addHeader("Cookie", "JSESSIONID=" + spStr);
            requestParams.setUseCookie(true);

            // Pages are 10 rows each; for example, the first pull-up after the initial load
            // changes mStart from 1 to 2 and requests pageNumber 2.
            requestParams.addBodyParameter("pageNumber",String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize","10");
            if(!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null))){
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("withdraw", result);
                    // The dialog is closed before the code is checked, so it closes for "ok",
                    // "login" and error codes alike.
                    mLoadingDialog.close();
                    String getCode= JudgeLogin.isData(result,MyApplication.getContext());
                    if(getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<WithdrawBean>() {
                        }.getType();
                        mWithdrawBean = gson.fromJson(result, type);
                        // The list is updated before the hint; setResult reads isLoadMore to
                        // choose between replacing the rows and appending to them.
                        setResult(mWithdrawBean);
                        // mMaxCount is refreshed on load-more pages as well as on reloads. A zero
                        // amount gets a fixed hint, and other amounts are formatted by
                        // FormatUtils.formatTosepara.
                        if(!TextUtils.isEmpty(""+mWithdrawBean.getData().getMaxAmount())){
                            mMaxCount=mWithdrawBean.getData().getMaxAmount();
                            if(mWithdrawBean.getData().getMaxAmount()==0){
                                mEt.setHint("可申请提现金额 0.00");
                            }else {
                                mEt.setHint("可申请提现金额" + FormatUtils.formatTosepara(mWithdrawBean.getData().getMaxAmount()));
                            }
                        }
                    }else if(getCode.equals("login")){
                        Intent intent=new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        Intent intent1=new Intent(MyApplication.getContext(),LoginPasswordActivity.class);
                        startActivity(intent1);
                    }else {
                        // Any other code is shown to the user as-is in a short toast.
                        Toast.makeText(WithdrawActivity.this,getCode,Toast.LENGTH_SHORT).show();
                    }

                }

            });
        } else {
            mLoadingDialog.close();
        }
    }

    private void setResult(WithdrawBean listData) {
        mGetWithdrawBean = listData;
        // Replace mode builds a fresh adapter over the new page, so a pull-down after three pages
        // have loaded leaves only page 1's rows.
        if (!isLoadMore) {
            list = parseResultToList();
            //数据处理适配器
            setListToAdapter(list);
        } else {
            // The flag is cleared before the rows are appended, so the next reply goes back to
            // replace mode unless another pull-up sets the flag again.
            isLoadMore = false;
            List<WithdrawBean.DataBeanX.DataBean> moreResultlist;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            moreResultlist = parseResultToList();
            mWithdrawListAdapter.addMoreDataToAdapter(moreResultlist);
        }
    }

    /**
     * Both branches build a new adapter over the list field; only the non-empty branch also makes
     * the list view visible.
     */
    private void setListToAdapter(List<WithdrawBean.DataBeanX.DataBean> result) {
        if (list.size() > 0) {
            mLv.setVisibility(View.VISIBLE);
            mWithdrawListAdapter = new WithdrawListAdapter(WithdrawActivity.this, list);
            mWithdrawListAdapter.notifyDataSetChanged();
            mLv.setAdapter(mWithdrawListAdapter);
        } else if (list.size() == 0) {
            mWithdrawListAdapter = new WithdrawListAdapter(WithdrawActivity.this, list);
            mLv.setAdapter(mWithdrawListAdapter);
        }
    }
    /**
     * Reads the rows and pageCount from mGetWithdrawBean, then ends the pull animation, so the
     * spinner stops once a reply has been handled in either mode.
     */
    private List<WithdrawBean.DataBeanX.DataBean> parseResultToList() {
        List<WithdrawBean.DataBeanX.DataBean> resultlist = mGetWithdrawBean.getData().getData();
        mAllCount = mGetWithdrawBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mLv.onRefreshComplete();
        return resultlist;
    }

    /*初始化刷新控件*/
    private void initRefresh() {
        if (mLv != null) {
            mLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                //刷新开始的触发的方法，下拉的时候
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Going back to page 1 with isLoadMore left false makes setResult replace the
                    // list with the first page.
                    mStart = 1;
                    getData();
                }
                //当下拉刷新到底再上拉时触发的方法
                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // No request is made at the last page: the spinner is stopped after one second
                    // and a toast is shown. For example, with pageCount 3, after two successful
                    // pull-ups mStart is 3, and the next pull-up lands here.
                    if (mStart == mAllCount) {
                        mLv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mLv.onRefreshComplete();
                            }
                        }, 1 * 1000);
                        Toast.makeText(MyApplication.getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mStart < mAllCount) {
                            // 只有真正请求下一页时才按追加处理
                            isLoadMore = true;
                            mStart++;
                            getData();
                            AntLog.e("mStart==", mStart + "");
                        } else {
                            mLv.post(new Runnable() {
                                @Override
                                public void run() {
                                    mLv.onRefreshComplete();
                                }
                            });
                        }
                        AntLog.e("mStart", mStart + "");
                    }
                }
            });
        }
    }

    private void commit(){
        // Input that is empty or only whitespace skips everything and shows the toast in the else
        // branch below.
        if(!TextUtils.isEmpty(mEt.getText().toString().trim())){
            mInputContent=mEt.getText().toString().trim();
            // The parsed double is used only for the limit check; the trimmed text itself is sent
            // as the money parameter.
            double inputCount= Double.valueOf(mInputContent);
            // The check is strictly greater-than. With mMaxCount 100.0, the input "150" is
            // rejected with a toast showing the formatted limit, while "100" is submitted.
            if(inputCount>mMaxCount){
                Toast.makeText(this,"提现金额不能超过"+FormatUtils.formatTosepara(mMaxCount),Toast.LENGTH_SHORT).show();
            }else {
                // The dialog is shown before the connectivity check, so the offline branch has to
                // close it again.
                mLoadingDialog.show();
                if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
                    RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/withdraw.do");
                    AntLog.e("withdraw_commit_url", SupplierConstants.BaseUrl + "/ssc/withdraw.do");
                    String spStr= MySharedPreferences.getString(MyApplication.getContext(),"Cookie",null);

                    requestParams.addHeader("Cookie", "JSESSIONID=" + spStr);
                    requestParams.setUseCookie(true);
                    requestParams.addBodyParameter("money",mInputContent);
                    if(!TextUtils.isEmpty(MySharedPreferences.getString(WithdrawActivity.this,"deviceId",null))){
                        SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(),"deviceId",null));
                    }
                    x.http().post(requestParams, new HttpCommonCallbackLitener() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            AntLog.e("withdraw_commit",result);
                            // The button is disabled and greyed on every reply that reaches
                            // onSuccess, whatever the code, so later submits need the screen to be
                            // opened again.
                            mCommit.setFocusable(false);
                            mCommit.setEnabled(false);
                            mCommit.setBackgroundResource(R.drawable.button_gray);
                            String getCode= JudgeLogin.isData(result,MyApplication.getContext());
                            if(getCode.equals("ok")){
                                Toast.makeText(WithdrawActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                                // Clearing the field and reloading page 1 also fetches a new
                                // maximum amount for the hint and for the next limit check.
                                mEt.setText("");
                                // Reloads from the first page in replace mode.
                                mStart = 1;
                                getData();
                            }else if(getCode.equals("login")){
                                Intent intent=new Intent();
                                intent.setAction("exit_app");
                                sendBroadcast(intent);
                                Intent intent1=new Intent(WithdrawActivity.this,LoginPasswordActivity.class);
                                startActivity(intent1);
                            }else {
                                // Error codes are shown through showMyToast for 3000 ms instead of
                                // the platform's fixed long duration.
                                Toast toast=Toast.makeText(WithdrawActivity.this,getCode,Toast.LENGTH_LONG );
                                WithdrawActivity.this.showMyToast(toast,3000);
                            }
                            // The dialog is closed after the branch runs; on "ok", the getData
                            // call above does not show it again.
                            mLoadingDialog.close();
                        }

                    });
                } else {
                    mLoadingDialog.close();
                }
            }

        }else {
            Toast.makeText(this,"输入的内容不能空哦！",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tool_back:
                finish();
                break;
            case R.id.wirthdraw_btn:
                commit();
                break;
        }
    }

    //自定义显示时长的Toast
    public void showMyToast(final Toast toast, final int cnt) {
        // This timer shows the toast right away and then every 3500 ms until it is cancelled.
        final Timer timer = new Timer();
        //第一个参数是重复执行的内容   第二个参数是执行任务的时间 第三个参数是重复的频率
        timer.schedule(new TimerTask() {
            public void run() {
                toast.show();
            }
        }, 0, 3500);
        // A second, one-shot timer cancels the toast and the repeating timer after cnt ms. With
        // cnt 3000 the cancel runs before the 3500 ms repeat, so the toast is shown once.
        new Timer().schedule(new TimerTask() {
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        }, cnt);
    }
}
