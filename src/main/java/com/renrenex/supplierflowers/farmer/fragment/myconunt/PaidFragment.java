/*
 * Shows a paged, pull-to-refresh list of account entries whose payState is "已付款", fetched 20 per
 * page from the offerAccountDates endpoint. onCreateView binds the views, requests page mStart = 1
 * and then attaches the refresh listener. getData posts the request, and its callback chooses
 * between the list and the no-data panel. setResult either replaces the adapter (first load or
 * pull-down) or appends to it (pull-up, flagged by isLoadMore). parseResultToList records the page
 * count that pull-up compares with mStart; pull-up raises mStart before it requests, so mStart
 * holds the page last asked for.
 */
package com.renrenex.supplierflowers.farmer.fragment.myconunt;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.mycount.MyCountBean;
import com.renrenex.supplierflowers.farmer.activity.mycount.MyCountDetailActivity;
import com.renrenex.supplierflowers.farmer.adapter.mycount.MyCountAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PaidFragment extends Fragment {

    /**
     * Items of the latest replacing load; setResult swaps in a new list each time isLoadMore is
     * false, and pages loaded later are appended through the adapter, not here.
     */
    private List<MyCountBean.DataBean.ItemsBean> list = new ArrayList<>();
    private MyCountAdapter mMyCountAdapter;
    /**
     * Latest parsed response, overwritten by every successful "ok" reply whether or not it is
     * shown.
     */
    private MyCountBean mMyCountBean;
    /**
     * Response handed to setResult; parseResultToList reads it, so it must be set before that
     * call.
     */
    private MyCountBean mGetMyCountBean;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Page count from the last shown response, 0 until one arrives; pull-up compares mStart with
     * it.
     */
    private int mAllCount = 0;
    /**
     * 1-based page number sent as pageNumber; pull-down resets it to 1 and pull-up raises it
     * before requesting.
     */
    private int mStart = 1;
    /**
     * Set by pull-up so that setResult appends instead of replacing; cleared when appended and
     * again at the end of every successful callback.
     */
    private boolean isLoadMore = false;
    private LinearLayout mNoData;
    private Button mBackMain;
    private TextView mTvNodate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history_list, container, false);
        initFindVIew(view);
        getData();
        initRefresh();

        AntLog.e("==onCreateView");
        return view;
    }

    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        //历史列表常找刷新
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        // BOTH enables pull-down and pull-up, which reach the two callbacks set in initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);

        mTvNodate.setText("暂无我的账本信息");
        mBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    //我的出账客户查询
    private void getData() {

        // onSuccess and onError close this dialog. Without a connection it is closed at once.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        if (MyHttpUtils.isConnnected(getContext())) {

            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/fi/fa/offerAccountDates.do");
            AntLog.e("mycount_time_url", Constants.BaseUrl + "/fi/fa/offerAccountDates.do");
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            // pageNumber follows mStart, the page size is fixed at 20, and payState limits results
            // to paid entries.
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "20");
            requestParams.addBodyParameter("payState", "已付款");
            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("paid_result", result);
                    // The reply is sorted by the code JudgeLogin returns: "ok" parses data,
                    // "login" sends the user to sign in, and anything else shows the no-data
                    // panel.
                    String getCode = JudgeLogin.isData(result, getActivity());
                    loadingDialog.close();
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MyCountBean>() {
                        }.getType();
                        mMyCountBean = gson.fromJson(result, type);
                        // On page 1, missing data or zero items shows the no-data panel; on later
                        // pages an empty reply leaves the list already shown untouched.
                        if (mStart == 1) {
                            if (mMyCountBean.getData() != null) {
                                if (mMyCountBean.getData().getItems().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mMyCountBean);

                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        } else {
                            if (mMyCountBean.getData() != null && mMyCountBean.getData().getItems().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(mMyCountBean);
                            }
                        }
                        // Reset on every "ok" reply. It subtracts one from the clicked position,
                        // so position 1 opens item 0 of the adapter's accumulated list, whose id
                        // is passed as orderId.
                        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent(getActivity(), MyCountDetailActivity.class);
                                String orderId = "" + mMyCountAdapter.getList().get(position - 1).getId();
                                intent.putExtra("orderId", orderId);
                                startActivity(intent);
                            }
                        });

                    } else if (getCode.equals("login")) {
                        // Broadcasts the "exit_app" action and opens the password login screen,
                        // but only while the fragment is still attached.
                        if (getActivity() != null) {
                            Intent intent1 = new Intent();
                            intent1.setAction("exit_app");
                            getActivity().sendBroadcast(intent1);
                            Intent intent3 = new Intent(getActivity(), LoginPasswordActivity.class);
                            startActivity(intent3);
                        }
                    } else {
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                    // Cleared on every success path, including an empty later page where setResult
                    // did not run, so the next pull-up starts from a clean flag.
                    isLoadMore = false;
                    mPullToRefreshListView.onRefreshComplete();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only the dialog is closed; mStart keeps the value pull-up already raised it
                    // to.
                    loadingDialog.close();
                }
            });
        } else {
            loadingDialog.close();
        }
    }

    /**
     * Replaces the adapter when isLoadMore is false and otherwise appends the page to the existing
     * adapter, which must already exist from an earlier replacing load.
     */
    private void setResult(MyCountBean listData) {
        mGetMyCountBean = listData;
        if (!isLoadMore) {
            list = parseResultToList();
            setListToAdapter(list);

        } else {
            isLoadMore = false;
            AntLog.e("TAG", "adapter.addMoreDataToAdapter(moreResultlist)");
            List<MyCountBean.DataBean.ItemsBean> moreResultlist = parseResultToList();
            mMyCountAdapter.addMoreDataToAdapter(moreResultlist);
        }
    }

    /**
     * Works from the field list, which setResult has just set to the same items. A new adapter is
     * created on each replacing load; an empty list hides the list view instead.
     */
    private void setListToAdapter(List<MyCountBean.DataBean.ItemsBean> result) {

        if (list.size() > 0) {
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            mMyCountAdapter = new MyCountAdapter(getContext(), list);
            mPullToRefreshListView.setAdapter(mMyCountAdapter);

        } else if (list.size() == 0) {
            mPullToRefreshListView.setVisibility(View.GONE);
        }

    }

    /**
     * Requires mGetMyCountBean with non-null data. The page count is stored in mAllCount; with a
     * count of 3, pull-up keeps requesting until mStart reaches 3.
     */
    private List<MyCountBean.DataBean.ItemsBean> parseResultToList() {
        List<MyCountBean.DataBean.ItemsBean> resultlist = mGetMyCountBean.getData().getItems();
        mAllCount = mGetMyCountBean.getData().getPageCount();
        AntLog.e("TAG", "获取的总条目数：" + mAllCount);
        mPullToRefreshListView.onRefreshComplete();
        return resultlist;
    }

    //上拉拉取下拉的刷新界面
    private void initRefresh() {
        // The listener can be attached only after initFindVIew has found the list view.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Back to page 1. isLoadMore is cleared, so setResult replaces the list.
                    mStart = 1;
                    isLoadMore = false;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Example with mAllCount 3: mStart 1 becomes 2 and is requested, 2 becomes 3
                    // and is requested, and at 3 the toast shows. Before any reply mAllCount is 0,
                    // so mStart 1 takes the last branch and no request is made.
                    isLoadMore = true;
                    if (mStart == mAllCount) {
                        // The refresh indicator is ended from a delayed message rather than inside
                        // this callback.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (mStart < mAllCount) {

                            mStart++;
                            getData();
                            AntLog.e("mStart==", "" + mStart);
                        } else {
                            // Reached when mStart is above mAllCount; the indicator is ended on a
                            // later message and the load-more flag is dropped because nothing is
                            // requested.
                            mPullToRefreshListView.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPullToRefreshListView.onRefreshComplete();
                                }
                            });
                            isLoadMore = false;
                        }
                        AntLog.e("mStart", "" + mStart);
                    }
                }
            });
        }
    }


}
