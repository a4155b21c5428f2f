/*
 * Shows the same paged, pull-to-refresh list of account entries, limited to payState "待付款". Here
 * the page counter is advanced after each page that has items, inside setResult, so mStart holds
 * the next page to fetch. getData shows the loading dialog only when a connection exists. The
 * success callback ends the dialog and the refresh indicator before it classifies the reply.
 * setResult either replaces the adapter or appends to it, depending on isLoadMore, which pull-up
 * sets.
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

public class UnPayFragment extends Fragment {
    /**
     * Items of the latest replacing load; later pages are appended through the adapter, not to
     * this field.
     */
    private List<MyCountBean.DataBean.ItemsBean> list = new ArrayList<>();
    private MyCountAdapter mMyCountAdapter;
    private MyCountBean mMyCountBean;
    /**
     * Response handed to setResult and read by parseResultToList.
     */
    private MyCountBean mGetMyCountBean;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to request. It starts at 1, pull-down resets it, and setResult raises it after
     * each shown page, so after page 1 loads it is 2.
     */
    private int mStart = 1;
    /**
     * Page count from the last shown response, 0 until one arrives.
     */
    private int mAllCount = 0;
    /**
     * Set by pull-up just before a request so that setResult appends; setResult clears it after
     * appending.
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
        return view;
    }

    private void initFindVIew(View view) {
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        //历史列表常找刷新
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        // BOTH enables pull-down and pull-up, handled in initRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);

        mTvNodate.setText("暂无我的账本信息");
        mBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button finishes the host activity.
                getActivity().finish();
            }
        });
    }

    private void getData() {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        // The dialog is shown only inside this branch, so no close is needed when offline.
        if (MyHttpUtils.isConnnected(getContext())) {
            loadingDialog.show();

            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/fi/fa/offerAccountDates.do");
            AntLog.e("mycount_time_url", Constants.BaseUrl + "/fi/fa/offerAccountDates.do");

            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            // pageNumber follows mStart, the page size is 20, and payState selects unpaid entries.
            requestParams.addBodyParameter("pageNumber", String.valueOf(mStart));
            requestParams.addBodyParameter("pageSize", "20");
            requestParams.addBodyParameter("payState", "待付款");

            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("mycount_unpaid", result);
                    loadingDialog.close();
                    // Ending the indicator before the code check means every success path,
                    // including the login redirect, stops the refresh animation.
                    mPullToRefreshListView.onRefreshComplete();
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<MyCountBean>() {
                        }.getType();
                        mMyCountBean = gson.fromJson(result, type);
                        // Page 1 with missing data or zero items shows the no-data panel; later
                        // pages with no items change nothing.
                        if (mStart == 1) {
                            if (mMyCountBean.getData() != null) {
                                if (mMyCountBean.getData().getItems().size() > 0) {
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                    mNoData.setVisibility(View.GONE);
                                    setResult(mMyCountBean);
                                    // This listener reads the latest response directly, but the
                                    // one set further down in the same "ok" branch replaces it at
                                    // once.
                                    mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            Intent intent = new Intent(getActivity(), MyCountDetailActivity.class);
                                            String orderId = "" + mMyCountBean.getData().getItems().get(position - 1).getId();
                                            intent.putExtra("orderId", orderId);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    mNoData.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                            } else {
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        } else {
                            // When a later page is empty, setResult is skipped, so mStart is not
                            // advanced and isLoadMore stays set.
                            if (mMyCountBean.getData() != null && mMyCountBean.getData().getItems().size() > 0) {
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                setResult(mMyCountBean);

                            }
                        }
                        // Set on every "ok" reply and reads the adapter's accumulated list;
                        // position 1 maps to item 0, whose id becomes orderId.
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
                        // When the fragment is detached, the redirect is skipped.
                        if (getActivity() == null) {
                            return;
                        }
                        // Broadcasts the "exit_app" action, then opens the password login screen.
                        Intent intent1 = new Intent();
                        intent1.setAction("exit_app");
                        getActivity().sendBroadcast(intent1);
                        Intent intent3 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent3);

                    } else {
                        // Any code other than "ok" or "login" shows the no-data panel.
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // Only the dialog is closed. Since only setResult advances mStart, the next
                    // pull-up asks for the same page again.
                    loadingDialog.close();
                }
            });
        }
    }


    /**
     * Replaces the adapter when isLoadMore is false and otherwise appends to the existing adapter.
     * Either way it advances mStart, so it runs only for pages that have items.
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
        // Raised after both paths. Example: with 2 pages, loading page 2 leaves mStart at 3, and
        // the next pull-up shows the toast.
        mStart++;
        AntLog.e("mStart", "" + mStart);
    }

    /**
     * Works from the field list that setResult has just set. A new adapter is built on each
     * replacing load; an empty list hides the view instead.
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
     * Requires mGetMyCountBean with non-null data; the page count it stores bounds pull-up.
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
        // The listener needs the view found by initFindVIew.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Resetting to 1 makes the next response replace the list, because isLoadMore
                    // is cleared here.
                    mStart = 1;
                    isLoadMore = false;
                    getData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // When mStart exceeds the page count, no request is made. Example: 4 pages and
                    // mStart 5 shows the toast.
                    if (mStart > mAllCount) {
                        // The indicator is ended after a one-second delay from a posted message,
                        // not inside this callback.
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                        Toast.makeText(getContext(), "已经是最后一页了，不要再拉人家啦！", Toast.LENGTH_SHORT).show();
                    } else {

                        // The flag is set only when a request is actually sent, so the reply is
                        // appended rather than replacing the list.
                        isLoadMore = true;
                        getData(); //因为setResult里面mStart+1了
                        AntLog.e("mStart==", "" + mStart);
                    }
                }
            });

        }
    }

}
