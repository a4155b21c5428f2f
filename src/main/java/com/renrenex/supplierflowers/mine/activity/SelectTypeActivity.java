/*
 * Lets the user choose business categories from a server-supplied grid and hands the checked ones
 * back to the caller. setContentView reads the categories chosen earlier from the "items" extra.
 * initData posts a request for the full category list with the stored session cookie. On success,
 * fillData pre-checks each server item whose id matches an earlier categoryId and binds the list
 * to the grid adapter. Tapping save gathers the checked rows into SaveTypeInfoBean objects,
 * refuses an empty selection, and returns them under "items" with result code 2005.
 */
package com.renrenex.supplierflowers.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseActivity;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.adapter.CompleteInfoTypeAdapter;
import com.renrenex.supplierflowers.login.bean.CompleteInfoBean;
import com.renrenex.supplierflowers.login.bean.SaveTypeInfoBean;
import com.renrenex.supplierflowers.mine.bean.MineInfoBean;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 经营品类 页
 */

public class SelectTypeActivity extends BaseActivity {

    private TextView select_type_save;
    private GridView select_type_gridview;
    /**
     * Parsed response of the last successful category request.
     */
    CompleteInfoBean typeBean;
    /**
     * Stays null until fillData binds a non-empty list; the save branch of onClick tests it before
     * reading any data.
     */
    private CompleteInfoTypeAdapter adapter;
    /**
     * Categories chosen earlier, read from the "items" extra. Null when the extra is absent, until the
     * grid is bound, when it becomes an empty list. Only
     * used to pre-check matching rows.
     */
    private ArrayList<MineInfoBean.DataBean.ItemsBean> fromItems;

    /**
     * Only delegates to the superclass; layout, views, title and data are set up in the overridden
     * hooks below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {

        setContentView(R.layout.activity_select_type);
        // getParcelableArrayListExtra returns null when the caller sent no "items" extra; the loop
        // below only logs the names.
        fromItems = getIntent().getParcelableArrayListExtra("items");
        if (fromItems != null) {
            for (int i = 0; i < fromItems.size(); i++) {
                LogUtil.show(" -------------- " + fromItems.get(i).getCategoryName());
            }
        }

    }

    @Override
    public void initView() {
        select_type_save = (TextView) findViewById(R.id.select_type_save);
        select_type_gridview = (GridView) findViewById(R.id.select_type_gridview);
        select_type_save.setOnClickListener(this);


    }

    @Override
    public void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("经营品类");
        title_back.setOnClickListener(this);
    }

    @Override
    public void initData() {

        //获取全部品类
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            String url = HttpUrl.GET_COMPLETE_INFO;
            RequestParams params = new RequestParams(url);
            LogUtil.show("----------------" + url);
            // The session id stored under "Cookie" is sent back as a JSESSIONID cookie header.
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("app", "android");

            // Adds further request headers built from the app's device id.
            SetRequestHeader.setRequestParamsHeaders(this, params, MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  获取品类信息   " + result);
                    // Only a response that IsSuccess accepts is parsed; any other response leaves
                    // the grid unbound.
                    if (IsSuccess.isSuccess(result, SelectTypeActivity.this)) {
                        typeBean = gson.fromJson(result, CompleteInfoBean.class);
                        CompleteInfoBean.DataBean data = typeBean.getData();
                        // A response without a data object also leaves the adapter null.
                        if (data != null) {
                            fillData(data);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  获取品类失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    // xUtils calls onFinished after onSuccess or onError, so close runs twice for
                    // each request.
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  获取品类息完成   ");
                }
            });
        }
    }

    private void fillData(CompleteInfoBean.DataBean data) {
        List<CompleteInfoBean.DataBean.ItemsBean> items = data.getItems();

        // If the server list is empty the adapter is never created. The grid stays blank and the
        // save button does nothing.
        if (items == null || items.size() <= 0) {
            return;
        }

        // Swaps a missing or empty selection for an empty list so the matching loop below can run
        // without a null check.
        if (fromItems == null || fromItems.size() <= 0) {
            fromItems = new ArrayList<>();
        }

        // Marks every server item whose id equals any earlier categoryId. For example, earlier
        // categoryIds {3, 7} against server ids 1 to 5 check only id 3.
        for (int i = 0; i < items.size(); i++) {

            for (int j = 0; j < fromItems.size(); j++) {

                if (items.get(i).getId() == fromItems.get(j).getCategoryId()) {
                    // This only sets flags to true. A check flag the server already sent as true
                    // stays true even without a match.
                    items.get(i).setCheck(true);
                }
            }
        }

        adapter = new CompleteInfoTypeAdapter(this, items);
        select_type_gridview.setAdapter(adapter);
        // The callback body is empty, so a row click causes no action in this activity.
        adapter.setOnLayoutItemClick(new CompleteInfoTypeAdapter.onLayoutItemClick() {
            @Override
            public void itemClick(int position) {


            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.select_type_save:
                // While no category list is bound, save does nothing.
                if (adapter != null) {

                    List<CompleteInfoBean.DataBean.ItemsBean> data1 = adapter.getData();
                    ArrayList<SaveTypeInfoBean> temp = new ArrayList<>();

                    for (int i = 0; i < data1.size(); i++) {

                        if (data1.get(i).isCheck()) {
                            SaveTypeInfoBean typeInfoBean = new SaveTypeInfoBean();
                            // Id and name are turned into strings by concatenating them with an
                            // empty string.
                            typeInfoBean.setId(data1.get(i).getId() + "");
                            typeInfoBean.setName(data1.get(i).getName() + "");

                            temp.add(typeInfoBean);
                        }
                    }

                    // At least one category must be checked; otherwise a toast asks for a
                    // selection and the activity stays open.
                    if (temp.size() <= 0) {
                        Toast.makeText(this, "请选择花材品类", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Intent intent = new Intent();
                    // The same "items" key that brought in MineInfoBean items now carries
                    // SaveTypeInfoBean objects, so the caller must read it as that type.
                    intent.putExtra("items", temp);
                    // The caller has to match result code 2005 to recognise this result.
                    setResult(2005, intent);
                    finish();

                }

                break;
        }
    }


}
