/*
 * Lets the supplier search their products by keyword, edit the returned rows in place and submit
 * only the rows that changed. A tap on the title text posts the trimmed keyword to the product
 * query endpoint. The response is parsed twice: once to feed the editable list adapter, and once
 * into a separate snapshot kept in list2. On save, commit compares the adapter's rows with that
 * snapshot by index, sends the changed price, count and isAlive fields as a JSON array to the edit
 * endpoint, and finishes on success. The save button is grayed out on each tap and re-enabled one
 * second later through a worker thread that messages the main-thread handler.
 */
package com.renrenex.supplierflowers.supplier.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.renrenex.supplierflowers.supplier.adapter.goods.GoodsEditAdapter;
import com.renrenex.supplierflowers.supplier.adapter.goods.GoodsListAdapter;
import com.renrenex.supplierflowers.supplier.bean.goods.GoodsEditBean;
import com.renrenex.supplierflowers.supplier.bean.goods.GoodsListBean;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Search screen whose only listener is itself: the title text acts as the search button, and the
 * bottom bar holds cancel and save for the edited results.
 */
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtSearch;
    private ImageView mImgClear;
    private LinearLayout mLlBtn, mLlNoData;
    private Button mBtnCancel, mBtnSave;
    //标题栏
    private LinearLayout mLlBack;
    private RelativeLayout mRlTool;
    private TextView mTvTool;

    /**
     * Last trimmed, non-empty keyword that was sent to the server.
     */
    private String mInputString;
    /**
     * Response parsed for display; its data list is handed to the edit adapter, so this is what
     * the user edits.
     */
    private GoodsListBean mGoodsListBean;
    private GoodsListAdapter mGoodsListAdapter;
    private ListView mListView;
    private LoadingDialog mLoadingDialog;
    /**
     * Set only after a search returns at least one row; commit reads the edited rows from it, so
     * save must not run before that.
     */
    private GoodsEditAdapter mGoodsEditAdapter;
    /**
     * Second, independent parse of the same response; its data becomes the unedited baseline in
     * list2.
     */
    private GoodsEditBean mGoodsEditBean;
    private boolean isEdit = true;
    private boolean isFocus = false;
    private Button mBtnNodata;
    private TextView mTvNodata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_goods);
        mLoadingDialog = new LoadingDialog(this);
        // Resets the "commit" flag to null on entry; cancel and a successful submit later set it
        // to "1".
        MySharedPreferences.putString(this, "commit", null);
        initFindView();
    }

    /**
     * Binds the views and shows the initial prompt in the empty-state panel, with that panel's
     * button hidden. The cancel/save bar stays hidden until a search returns rows.
     */
    private void initFindView() {
        mLlBack = (LinearLayout) findViewById(R.id.tool_back);
        mRlTool = (RelativeLayout) findViewById(R.id.tool_rl);
        mTvTool = (TextView) findViewById(R.id.tool_tv);

        mEtSearch = (EditText) findViewById(R.id.goods_top_et);
        mImgClear = (ImageView) findViewById(R.id.goods_top_img_clear);
        mLlNoData = (LinearLayout) findViewById(R.id.no_data);
        mTvNodata = (TextView) findViewById(R.id.tv_alert_nodata);
        mBtnNodata = (Button) findViewById(R.id.btn_back_main);
        mBtnNodata.setVisibility(View.GONE);
        mTvNodata.setText("请输入关键字搜索");

        mListView = (ListView) findViewById(R.id.goods_lv);
        mLlBtn = (LinearLayout) findViewById(R.id.ll_btn);
        mBtnCancel = (Button) findViewById(R.id.goods_btn_cancel);
        mBtnSave = (Button) findViewById(R.id.goods_btn_save);
        mBtnSave.setFocusable(true);
        mBtnSave.setBackgroundResource(R.color.main);

        mTvTool.setText("搜索");

        mLlBack.setOnClickListener(this);
        mTvTool.setOnClickListener(this);
        mImgClear.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);

        mLlBtn.setVisibility(View.GONE);
    }

    /**
     * Posts the keyword as the "name" body field and switches between the result list and the
     * empty-state panel. With no network it only closes the dialog, so the screen stays as it was.
     */
    private void getData(String messgae) {
        mLoadingDialog.show();
        if (MyHttpUtils.isConnnected(MyApplication.getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssp/getSupplierProduct.do");
            AntLog.e("search_list_url",SupplierConstants.BaseUrl + "/ssp/getSupplierProduct.do");
            // The stored session id is sent as a JSESSIONID cookie; if none is stored, the header
            // carries the text "null".
            String cookie = MySharedPreferences.getString(MyApplication.getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            requestParams.addBodyParameter("name", messgae);
            // Extra device headers are added only when a device id has been saved.
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,
                        MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("search_list", result);
                    mLoadingDialog.close();
                    // JudgeLogin reduces the response to a code: "ok" means data, "login" means
                    // the session is gone, and anything else is treated as no results.
                    String getCode = JudgeLogin.isData(result, MyApplication.getContext());
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<GoodsListBean>() {
                        }.getType();
                        mGoodsListBean = gson.fromJson(result, type);

                        Gson gson2 = GsonBuildTool.newGsonBuilder().create();
                        Type type2 = new TypeToken<GoodsEditBean>() {
                        }.getType();
                        // A separate Gson parse yields new objects, so later edits to the
                        // displayed rows do not change this baseline.
                        mGoodsEditBean = gson2.fromJson(result, type2);
                        list2 = mGoodsEditBean.getData();

                        // A null or empty data list shows the "no search content" text and hides
                        // both the list and the button bar. Save is then unreachable, because
                        // mGoodsEditAdapter may still be null.
                        if (mGoodsListBean.getData() != null) {
                            if (mGoodsListBean.getData().size() > 0) {
                                mGoodsEditAdapter = new GoodsEditAdapter(MyApplication.
                                        getContext(), mGoodsListBean.getData());
                                mListView.setAdapter(mGoodsEditAdapter);
                                mLlBtn.setVisibility(View.VISIBLE);
                                mLlNoData.setVisibility(View.GONE);
                                mListView.setVisibility(View.VISIBLE);
                            } else {
                                mLlNoData.setVisibility(View.VISIBLE);
                                mListView.setVisibility(View.GONE);
                                mLlBtn.setVisibility(View.GONE);
                                mTvNodata.setText("暂无搜索内容");
                            }
                        } else {
                            mLlNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            mLlBtn.setVisibility(View.GONE);
                            mTvNodata.setText("暂无搜索内容");
                        }
                    } else {
                        // On an expired login, broadcasts "exit_app" to close the app's screens,
                        // then opens the password login screen.
                        if (getCode.equals("login")){
                            //退出整个应用
                            final Intent intent1 = new Intent();
                            intent1.setAction("exit_app");
                            sendBroadcast(intent1);
                            //登录
                            final Intent intent = new Intent(MyApplication.getContext(), LoginPasswordActivity.class);
                            startActivity(intent);
                        }else{

                            mLlNoData.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                            mLlBtn.setVisibility(View.GONE);
                            mTvNodata.setText("暂无搜索内容");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                }
            });
        } else {
            mLoadingDialog.close();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.goods_btn_cancel:
                // Cancel marks "commit" as "1" before finishing, just as a successful submit does.
                MySharedPreferences.putString(this, "commit", "1");
                finish();
                break;
            case R.id.goods_btn_save:
                commit();
                // Grays out save right after commit starts; change(), called inside commit,
                // restores it about one second later.
                mBtnSave.setFocusable(false);
                mBtnSave.setBackgroundResource(R.color.deep_gray);
                break;
            case R.id.goods_top_img_clear:
                if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    mEtSearch.setText("");
                }
                break;
            case R.id.tool_tv:
                // Only a non-blank keyword triggers a request. A blank one hides the button bar
                // and shows the empty-state panel without a network call.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                    mInputString = mEtSearch.getText().toString().trim();
                    mLlNoData.setVisibility(View.GONE);
                    getData(mInputString);
                } else {
                    mLlBtn.setVisibility(View.GONE);
                    mLlNoData.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Collects the rows whose salePrice, saleCount or isAlive differ from the baseline and posts
     * only those. If none differ, it shows a hint instead of sending anything.
     */
    private void commit() {
        JSONArray mJSONArray = new JSONArray();
        // Relies on the adapter list and list2 coming from the same response in the same order, so
        // index i refers to the same product in both.
        List<GoodsListBean.DataBean> list1 = mGoodsEditAdapter.getList();
        List<GoodsListBean.DataBean> list3 = new ArrayList<GoodsListBean.DataBean>();
        list3.clear();

        // Loops over the baseline size. For example, with three rows where only the second row's
        // price was edited, list3 ends up holding just that row.
        for (int i = 0; i < list2.size(); i++) {
            if (list1.get(i).getSalePrice() != list2.get(i).getSalePrice() || list1.get(i).getSaleCount()
                    != list2.get(i).getSaleCount() || list1.get(i).getIsAlive() != list2.get(i).getIsAlive()) {
                list3.add(list1.get(i));
            }
        }

        try {
            if (list3.size() > 0) {
                mLoadingDialog.show();
                for (int i = 0; i < list3.size(); i++) {
                    final JSONObject mJSONObject = new JSONObject();
                    // Each changed row becomes {id, saleCount, salePrice, isAlive}, with the id
                    // taken from getSupplierProductId.
                    mJSONObject.put("id", list3.get(i).getSupplierProductId());
                    mJSONObject.put("saleCount", list3.get(i).getSaleCount());
                    mJSONObject.put("salePrice", list3.get(i).getSalePrice());
                    mJSONObject.put("isAlive", list3.get(i).getIsAlive());
                    mJSONArray.put(mJSONObject);
                }

                // The whole array is sent as one string in the tradePartnerSupplierProducts body
                // field.
                String mData = mJSONArray.toString();
                AntLog.e("mData", mData);
                if (MyHttpUtils.isConnnected(this)) {
                    RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssp/editSp.do");
                    AntLog.e("commit_edit_url",SupplierConstants.BaseUrl + "/ssp/editSp.do");
                    String cookie = MySharedPreferences.getString(this, "Cookie", null);
                    requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                    requestParams.setUseCookie(true);
                    requestParams.addBodyParameter("tradePartnerSupplierProducts", mData);
                    if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                        SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams,
                                MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                    }
                    x.http().post(requestParams, new HttpCommonCallbackLitener() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            AntLog.e("commit_edit", result);
                            mLoadingDialog.close();
                            String getCode = JudgeLogin.isData(result, SearchGoodsActivity.this);
                            if (getCode.equals("ok")) {
                                Toast.makeText(SearchGoodsActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                                // Sets the "commit" flag to "1" and closes the screen once the
                                // server accepts the edits.
                                MySharedPreferences.putString(SearchGoodsActivity.this, "commit", "1");
                                finish();
                            } else {
                                if (getCode.equals("login")){
                                    //退出整个应用
                                    final Intent intent1 = new Intent();
                                    intent1.setAction("exit_app");
                                    sendBroadcast(intent1);
                                    //登录
                                    final Intent intent = new Intent(SearchGoodsActivity.this, LoginPasswordActivity.class);
                                    startActivity(intent);
                                }else{
                                    // Any other code is shown to the user as is.
                                    Toast.makeText(SearchGoodsActivity.this, getCode, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            super.onError(ex, isOnCallback);
                            mLoadingDialog.close();
                        }
                    });
                } else {
                    mLoadingDialog.close();
                }
                // Runs whether or not the request was sent, so save is re-enabled even when
                // offline or while the request is still pending.
                change();
            } else {
                // Nothing changed, so no request is sent; the button is still re-enabled through
                // change().
                Toast.makeText(this, "请编辑后保存", Toast.LENGTH_SHORT).show();
                change();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Baseline rows from the last successful search; null until then.
     */
    List<GoodsEditBean.DataBean> list2;

    /**
     * Created when the activity is constructed, so it is tied to the main thread's Looper. Message
     * 1 therefore restores the save button on the UI thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mBtnSave.setFocusable(true);
                    mBtnSave.setBackgroundResource(R.color.main);
                    break;
            }
            // Returning false lets the handler's own handleMessage run as well, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Delays re-enabling save by about one second on a throwaway thread, so the main thread is
     * never blocked by the sleep.
     */
    private void change() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Posted even if the sleep is interrupted, so the button is always restored.
                handler.sendEmptyMessage(1);
                super.run();
            }
        };
        thread.start();
    }

}
