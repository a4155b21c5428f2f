/*
 * Shows a supplier's products in a pull-to-refresh list and lets the user edit prices, stock
 * counts and sale state, or take all products off sale or put them on sale in one batch. getData
 * posts to the product endpoint and parses each reply twice: into GoodsListBean for display and
 * editing, and into GoodsEditBean, whose list2 is kept as an unedited copy. onClick moves between
 * list mode and edit mode using the isEdit and isDo flags. commit compares the edit adapter's list
 * with list2 by index and posts only the rows that differ, so getData(false) must have finished
 * and edit mode must have been entered before saving.
 */
package com.renrenex.supplierflowers.supplier.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.activity.goods.SearchGoodsActivity;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 库存
 */
public class InventoryFragment extends Fragment implements View.OnClickListener {
    private GoodsListAdapter mGoodsListAdapter;
    private GoodsEditAdapter mGoodsEditAdapter;
    private PullToRefreshListView mListView;
    private LinearLayout mLlBtn, mLlUpDown;
    private Button mBtnCancel, mBtnSave, mSwitch, mEdit, mBtnDo, mBtnDown, mBtnUP;
    private FrameLayout mFl;
    /**
     * True while the list view is shown; false while the edit adapter is attached and the save and
     * cancel buttons are visible.
     */
    private boolean isEdit = true;
    /**
     * True while the batch on-sale and off-sale buttons are hidden; each press of the batch button
     * flips it.
     */
    private boolean isDo = true;

    private GoodsListBean mGoodsListBean;
    private GoodsEditBean mGoodsEditBean;
    private LoadingDialog mLoadingDialog;
    /**
     * Snapshot of the products as last loaded with getData(false); commit compares edited rows
     * against it by index.
     */
    List<GoodsEditBean.DataBean> list2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        mLoadingDialog = new LoadingDialog(getContext());
        initFindView(view);
        // The first load uses false so list2 is filled with the snapshot that commit later
        // compares against.
        getData(false);
        return view;
    }

    private void initFindView(View view) {
        mSwitch = (Button) view.findViewById(R.id.tool_switch);
        mEdit = (Button) view.findViewById(R.id.tool_edit);
        mBtnDo = (Button) view.findViewById(R.id.tool_do);
        mListView = (PullToRefreshListView) view.findViewById(R.id.goods_lv);
        mLlBtn = (LinearLayout) view.findViewById(R.id.ll_btn);
        mBtnCancel = (Button) view.findViewById(R.id.goods_btn_cancel);
        mBtnSave = (Button) view.findViewById(R.id.goods_btn_save);
        mFl = (FrameLayout) view.findViewById(R.id.fl_btn);
        mLlUpDown = (LinearLayout) view.findViewById(R.id.ll_btn2);
        mBtnDown = (Button) view.findViewById(R.id.goods_btn_down);
        mBtnUP = (Button) view.findViewById(R.id.goods_btn_up);

        mLlBtn.setVisibility(View.GONE);
        mBtnCancel.setVisibility(View.GONE);
        mBtnSave.setVisibility(View.GONE);

        mBtnCancel.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        mSwitch.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mBtnDo.setOnClickListener(this);
        mBtnDown.setOnClickListener(this);
        mBtnUP.setOnClickListener(this);
    }

    /**
     * Does nothing when there is no connection; on success it replaces the list adapter, and a
     * true isRrefresh keeps the existing list2 snapshot instead of re-parsing it.
     */
    private void getData(final boolean isRrefresh) {
        if (MyHttpUtils.isConnnected(getContext())) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssp/getSupplierProduct.do");
            AntLog.e("goods_list_url", SupplierConstants.BaseUrl + "/ssp/getSupplierProduct.do");
            // Each request carries the stored session id as a JSESSIONID cookie, plus device
            // headers when a deviceId has been saved.
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);


            requestParams.addBodyParameter("name", "");
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("goods_list", result);
                    // The reply may arrive after the fragment has been detached, when getActivity
                    // is null and the UI calls below would fail.
                    if (getActivity() == null) return;
                    String getCode = JudgeLogin.isData(result, getActivity());
                    if (getCode.equals("ok")) {


                        // The same reply is parsed into two bean types so that editing the
                        // displayed data does not change the comparison copy.
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<GoodsListBean>() {
                        }.getType();
                        mGoodsListBean = gson.fromJson(result, type);


                        if (isRrefresh == false) {
                            Gson gson2 = GsonBuildTool.newGsonBuilder().create();
                            Type type2 = new TypeToken<GoodsEditBean>() {
                            }.getType();
                            mGoodsEditBean = gson2.fromJson(result, type2);
                            list2 = mGoodsEditBean.getData();
                        }


                        // An empty or missing product list leaves the previous adapter in place,
                        // so old rows stay on screen.
                        if (mGoodsListBean.getData() != null && mGoodsListBean.getData().size() > 0) {
                            mGoodsListAdapter = new GoodsListAdapter(getActivity(), mGoodsListBean.getData());
                            mGoodsListAdapter.notifyDataSetChanged();
                            mListView.setAdapter(mGoodsListAdapter);
                            AntLog.e("走1");
                        }

                    } else if (getCode.equals("login")) {
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        getActivity().sendBroadcast(intent);
                        Intent intent2 = new Intent(getActivity(), LoginPasswordActivity.class);
                        startActivity(intent2);
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens only when a non-empty commit preference is stored; it also leaves edit
        // mode so the reloaded list is shown.
        if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "commit", null))) {
            mLlBtn.setVisibility(View.GONE);
            isEdit = true;
            getData(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_switch:/*页面切换*/
                Intent intent = new Intent(getContext(), SearchGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.tool_edit:/*编辑*/
                if (isEdit) {/*进入编辑界面*/
                    // Edit mode needs data that has already been loaded; until the first reply
                    // arrives the press is ignored.
                    if (mGoodsListBean == null) break;
                    // The edit adapter gets the same list reference as mGoodsListBean, so commit
                    // can read the edited values from mGoodsEditAdapter.getList.
                    mGoodsEditAdapter = new GoodsEditAdapter(getContext(), mGoodsListBean.getData());
                    mListView.setAdapter(mGoodsEditAdapter);
                    mLlBtn.setVisibility(View.VISIBLE);
                    mBtnCancel.setVisibility(View.VISIBLE);
                    mBtnSave.setVisibility(View.VISIBLE);
                    mEdit.setText("列表");
                    isEdit = false;
                    mBtnSave.setFocusable(true);
                    mBtnSave.setBackgroundResource(R.color.main);
                    // Pull-to-refresh is disabled while editing so a reload cannot replace the
                    // rows being edited.
                    mListView.setMode(PullToRefreshBase.Mode.DISABLED);

                    mFl.setVisibility(View.VISIBLE);
                    mLlBtn.setVisibility(View.VISIBLE);
                    mLlUpDown.setVisibility(View.GONE);

                } else {/*进入列表界面*/
                    // Reloads with true, which keeps the list2 snapshot from the last full load.
                    getData(true);
                    mLlBtn.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnSave.setVisibility(View.GONE);
                    mEdit.setText("编辑");
                    isEdit = true;
                    // The pull-down listener is registered only here, when leaving edit mode
                    // through this button.
                    initRefresh();
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    mFl.setVisibility(View.GONE);
                }
                break;

            case R.id.tool_do:/*批处理*/
                // Toggles the batch panel: the first press shows the on-sale and off-sale buttons
                // and hides the save and cancel bar, and the next press hides the whole panel.
                if (isDo) {
                    mFl.setVisibility(View.VISIBLE);
                    mLlBtn.setVisibility(View.GONE);
                    mLlUpDown.setVisibility(View.VISIBLE);
                    isDo = false;
                } else {
                    mFl.setVisibility(View.GONE);
                    isDo = true;
                }

                break;
            // Passes 0 to mark products off sale and 1 to put them on sale; upDown sends the value
            // as isAlive.
            case R.id.goods_btn_down:/*下架*/
                upDown(0);
                break;

            case R.id.goods_btn_up:/*上架*/
                upDown(1);
                break;
            case R.id.goods_btn_cancel:/*取消*/
                // Cancel discards the edits by reloading everything with false, which also
                // refreshes list2, and then returns to list mode.
                if (!isEdit) {
                    getData(false);
                    mFl.setVisibility(View.GONE);
                    mLlBtn.setVisibility(View.GONE);
                    mBtnCancel.setVisibility(View.GONE);
                    mBtnSave.setVisibility(View.GONE);
                    isEdit = true;
                    mEdit.setText("编辑");
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
            case R.id.goods_btn_save:/*提交*/
                mFl.setVisibility(View.GONE);
                if (!isEdit) {
                    // commit runs while isEdit is still false, and the flag is set afterwards to
                    // return to list mode.
                    commit();
                    isEdit = true;
                    mBtnSave.setFocusable(false);
                    mBtnSave.setBackgroundResource(R.color.deep_gray);
                    mEdit.setText("编辑");
                    mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mBtnSave.setFocusable(true);
                    mBtnSave.setBackgroundResource(R.color.main);
                }
                break;
        }
    }


    /**
     * Builds a JSON array of the changed products and posts it, or, when nothing changed, goes
     * straight back to the list view without a request.
     */
    private void commit() {
        JSONArray jsonArray = new JSONArray();
        List<GoodsListBean.DataBean> list = mGoodsEditAdapter.getList();
        List<GoodsListBean.DataBean> list3 = new ArrayList<>();
        list3.clear();
        // collect only the items whose price, count or sale state differ from the loaded data
        for (int i = 0; i < list2.size(); i++) {
            // Rows are paired by index, so the edited list must keep the order of list2 and have
            // at least as many entries; for example, with three products where only the second
            // one's saleCount changed, list3 holds just that row.
            if (list.get(i).getSalePrice() != list2.get(i).getSalePrice() || list.get(i).getSaleCount() != list2.get(i).getSaleCount() || list.get(i).getIsAlive() != list2.get(i).getIsAlive()) {
                list3.add(list.get(i));
            }
        }
        AntLog.e("list3", list3.size() + "");

        try {
            if (list3.size() > 0) {
                // Each changed row becomes an object with id, saleCount, salePrice and isAlive,
                // and the whole array is sent as one form field.
                for (int i = 0; i < list3.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", list3.get(i).getSupplierProductId());
                    jsonObject.put("saleCount", list3.get(i).getSaleCount());
                    jsonObject.put("salePrice", list3.get(i).getSalePrice());
                    jsonObject.put("isAlive", list3.get(i).getIsAlive());
                    jsonArray.put(jsonObject);
                }

                String mData = jsonArray.toString();
                AntLog.e("mData", mData);
                // With no connection the array is built but nothing is sent, and the dialog never
                // opens.
                if (MyHttpUtils.isConnnected(getContext())) {
                    mLoadingDialog.show();
                    RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssp/editSp.do");
                    AntLog.e("commit_edit_url", SupplierConstants.BaseUrl + "/ssp/editSp.do");
                    String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
                    requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                    requestParams.setUseCookie(true);

                    requestParams.addBodyParameter("tradePartnerSupplierProducts", mData);
                    if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                        SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
                    }
                    x.http().post(requestParams, new HttpCommonCallbackLitener() {
                        @Override
                        public void onSuccess(String result) {
                            super.onSuccess(result);
                            AntLog.e("commit_edit", result);
                            mLoadingDialog.close();
                            String getCode = JudgeLogin.isData(result, getContext());
                            if (getCode.equals("ok")) {
                                mLlBtn.setVisibility(View.GONE);
                                mBtnCancel.setVisibility(View.GONE);
                                mBtnSave.setVisibility(View.GONE);
                                Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                                // A successful save reloads with false, which refreshes both the
                                // displayed list and the list2 snapshot, so the next comparison
                                // starts from the saved values.
                                getData(false);
                            } else if (getCode.equals("login")) {
                                Intent intent = new Intent();
                                intent.setAction("exit_app");
                                getContext().sendBroadcast(intent);
                                Intent intent2 = new Intent(getContext(), LoginPasswordActivity.class);
                                startActivity(intent2);
                            } else {
                                // Any other result is the message returned by the login check,
                                // shown as a toast.
                                Toast.makeText(getContext(), getCode, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            } else {
                mLlBtn.setVisibility(View.GONE);
                mBtnCancel.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                isEdit = true;

                // A new list adapter over the same data replaces the edit adapter, so the
                // unchanged rows are shown as a list again.
                mGoodsListAdapter = new GoodsListAdapter(getActivity(), mGoodsListBean.getData());
                mGoodsListAdapter.notifyDataSetChanged();
                mListView.setAdapter(mGoodsListAdapter);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the pull-down handler, which reloads with false; pulling up is left empty.
     */
    private void initRefresh() {
        if (mListView != null) {
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    getData(false);
                    // The refresh indicator is hidden after a fixed 1000 ms whether or not the
                    // reply has arrived by then.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 1000);
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                }
            });
        }
    }

    /**
     * Sends a single isAlive value that carries no product ids; on success it hides the batch
     * panel, resets isDo and reloads the full list.
     */
    private void upDown(int state) {
        if (MyHttpUtils.isConnnected(getContext())) {
            mLoadingDialog.show();
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssp/batchProcessing.do");
            AntLog.e("upDown_url", SupplierConstants.BaseUrl + "/ssp/batchProcessing.do");
            String cookie = MySharedPreferences.getString(getContext(), "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);

            // The int is converted to a string form value, so 0 becomes "0" and 1 becomes "1".
            requestParams.addBodyParameter("isAlive", state + "");
            if (!TextUtils.isEmpty(MySharedPreferences.getString(getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(getContext(), requestParams, MySharedPreferences.getString(getContext(), "deviceId", null));
            }
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("upDown", result);
                    mLoadingDialog.close();
                    String getCode = JudgeLogin.isData(result, getContext());
                    if (getCode.equals("ok")) {
                        mFl.setVisibility(View.GONE);
                        isDo = true;
                        Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                        getData(false);
                    } else if (getCode.equals("login")) {
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        getContext().sendBroadcast(intent);
                        Intent intent2 = new Intent(getContext(), LoginPasswordActivity.class);
                        startActivity(intent2);
                    } else {
                        Toast.makeText(getContext(), getCode, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

}
