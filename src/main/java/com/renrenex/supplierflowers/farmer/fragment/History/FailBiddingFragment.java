/*
 * Loads one date's offer history with isBid set to "0" and shows it either as a list or as an
 * empty-state panel. onCreateView binds the shared history_list layout, relabels the empty state
 * and back button, then calls getData straight away. getData takes the date from the host
 * activity's intent and, if a connection is reported, posts it with the stored session cookie and,
 * when present, device headers. The asynchronous callback parses the reply into HistoryDetailBean
 * and makes either the list or the empty panel visible, or on a "login" result broadcasts exit_app
 * and opens the password login screen.
 */
package com.renrenex.supplierflowers.farmer.fragment.History;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.Bean.history.HistoryDetailBean;
import com.renrenex.supplierflowers.farmer.activity.history.HistoryPriceActivity;
import com.renrenex.supplierflowers.farmer.adapter.history.HistoryDetailAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class FailBiddingFragment extends Fragment {
    private PullToRefreshListView mPullToRefreshListView;
    private LinearLayout mNoData;
    private TextView mTvNodate;
    private Button mBackMain;
    private HistoryPriceActivity mHistoryPriceActivity;
    /**
     * Date sent to the server, taken only from a non-empty "date" intent extra, so it stays null
     * if that extra is missing or empty.
     */
    private String mDate;
    private HistoryDetailAdapter mHistoryDetailAdapter;
    /**
     * Holds the last parsed reply and is replaced on each "ok" response.
     */
    private HistoryDetailBean mHistoryDetailBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.history_list, container,false);
        mNoData = (LinearLayout) view.findViewById(R.id.no_data);
        mBackMain = (Button) view.findViewById(R.id.btn_back_main);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        mTvNodate = (TextView) view.findViewById(R.id.tv_alert_nodata);
        // The empty panel reads "no quote details yet" and the back button "return to previous
        // page"; closing the host activity is the button's only action.
        mTvNodate.setText("暂无报价详情");
        mBackMain.setText("返回上一页面");
        mBackMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Because the fetch starts here, a new request goes out each time the view is recreated,
        // not once per fragment instance.
        getData();
        return view;
    }

    private void getData() {
        Intent intent =getActivity().getIntent();
        if(!TextUtils.isEmpty(intent.getStringExtra("date"))){
            mDate=intent.getStringExtra("date");
            AntLog.e("passdate2",mDate);
        }
        // 判断网络连接是否可用
        if (MyHttpUtils.isConnnected(getContext())) {
            // Reached only when a connection is reported; otherwise nothing is requested and the
            // list and empty panel keep the visibility set in the layout.
            RequestParams params = new RequestParams(Constants.BaseUrl+"/supply/ef/st/fa/offerHistories.do");
            AntLog.e("histoey_detail_url2", Constants.BaseUrl+"/st/fa/offerHistories.do");
            String  cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            // The stored session id is sent as a JSESSIONID cookie; with nothing stored, string
            // concatenation yields "JSESSIONID=null".
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("date",mDate);
            // isBid "0" is the only request value that differs from WinBiddingFragment, which
            // sends "1".
            params.addBodyParameter("isBid","0");
            // Device headers are added only when a non-empty deviceId is stored.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), params, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            // post returns at once and onSuccess runs later, so the view fields it touches must
            // already be bound, which onCreateView does before calling getData.
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("history_detail_fail",result);
                    // The reply is classified first: "ok" is parsed, "login" sends the user to
                    // login, and any other code shows the empty panel.
                    String getCode = JudgeLogin.isData(result,getActivity());
                    if(getCode.equals("ok")){
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<HistoryDetailBean>() { }.getType();
                        // The whole reply is parsed, so HistoryDetailBean must mirror the
                        // top-level JSON with a data object holding the histories list.
                        mHistoryDetailBean = gson.fromJson(result, type);
                        if(mHistoryDetailBean.getData()!=null){
                            // Example: a reply with three histories shows the list over a new
                            // adapter holding those three; zero histories or a null data object
                            // shows the empty panel instead.
                            if(mHistoryDetailBean.getData().getHistories().size()>0){
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                mNoData.setVisibility(View.GONE);
                                mHistoryDetailAdapter= new HistoryDetailAdapter(getContext(),mHistoryDetailBean.getData().getHistories());
                                mHistoryDetailAdapter.notifyDataSetChanged();
                                mPullToRefreshListView.setAdapter(mHistoryDetailAdapter);
                            }else{
                                mNoData.setVisibility(View.VISIBLE);
                                mPullToRefreshListView.setVisibility(View.GONE);
                            }
                        }else{
                            mNoData.setVisibility(View.VISIBLE);
                            mPullToRefreshListView.setVisibility(View.GONE);
                        }
                    }else if(getCode.equals("login")){
                        // The reply can arrive after the fragment is detached; with no activity
                        // there is nothing to broadcast from or start login with, so the callback
                        // stops.
                        if (getActivity() == null) {
                            return;
                        }
                        Intent intent = new Intent();
                        // The exit_app broadcast goes out from the host activity before
                        // LoginPasswordActivity is started.
                        intent.setAction("exit_app");
                        getActivity().sendBroadcast(intent);
                        Intent intentLogin =new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intentLogin);
                    }else {
                        mNoData.setVisibility(View.VISIBLE);
                        mPullToRefreshListView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
}
