/*
 * Shows a plain ListView, in the same layout as the article list, filled with six "1" entries
 * through AgriculturalVideoAdapter as soon as its view is created. initData, when the device is
 * connected, posts a request whose successful reply is logged and checked with
 * JudgeLogin.isDataToBlooean. It then rebuilds the list through fillData whether or not a request
 * was made. setTag ignores the type it receives.
 */
package com.renrenex.supplierflowers.farmer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.adapter.AgriculturalVideoAdapter;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AgriculturalVideoFragment extends AgriculturalBaseFragment {

    private ListView agricultural_list_nomal;
    private AgriculturalVideoAdapter videoAdapter;

    private Gson gson;

    /**
     * Holds the fragment most recently made by getInstance; each call creates a new one.
     */
    private static AgriculturalVideoFragment instance;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_agricultural_nomal, container, false);
        agricultural_list_nomal = (ListView) view.findViewById(R.id.agricultural_list_nomal);
        gson = new Gson();
        // The list is filled here, during view creation, without waiting for any request.
        fillData();
        return view;
    }

    public static AgriculturalVideoFragment getInstance() {
        instance = new AgriculturalVideoFragment();
        return instance;
    }

    private void initData() {
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        tm.getDeviceId();
        if (MyHttpUtils.isConnnected(getActivity())) {//添加网络状态判断
            RequestParams params = new RequestParams("");
            AntLog.e("AGRICULTURAL", "");
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    LogUtil.show(" ---------------- 农技 = " + result);
                    if (JudgeLogin.isDataToBlooean(result, getActivity())) {//判断请求结果
                    }

                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        }
        // Runs right after the asynchronous post is queued, so it never waits for the reply.
        fillData();
    }

    private void parserData() {
        fillData();
    }

    /**
     * Each call builds a fresh six-entry list and a new adapter, replacing the one set before.
     */
    private void fillData() {
        List<String> list = new ArrayList<>();
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");
        list.add("1");

        videoAdapter = new AgriculturalVideoAdapter(getActivity(), list);
        agricultural_list_nomal.setAdapter(videoAdapter);
        setAdapterOnClick();
    }

    private void setAdapterOnClick() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike the article fragment, this one neither stores the type nor uses it to fetch.
     */
    @Override
    public void setTag(String tag) {
    }
}
