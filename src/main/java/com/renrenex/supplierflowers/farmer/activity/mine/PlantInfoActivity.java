/*
 * Loads the user's planting records from the server into an editable list, lets the user add rows,
 * and posts changed rows back. onCreate resets the shared static fields in InfoDataBean, then
 * getData fills `list` (the rows being edited) and `list2` (a separately parsed baseline of the
 * same response) and attaches a PlantInfoAdapter. addItem and save run the same per-row validation
 * before appending a blank row or building the JSON upload. onResume copies values that other
 * screens leave in InfoDataBean back into the row they name. Deletion runs from the adapter to
 * showDialog, then through PlantInfoDelDialog to callBack, which drops the row and reloads from
 * the server.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.dialog.PlantInfoDelDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoDataBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.FlowerTimeBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.PlantInfoBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SavePlantInfoBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.SavePlantInfoBean2;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mine.info.PlantInfoAdapter;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 种植信息页
 */
public class PlantInfoActivity extends BaseActivity implements View.OnClickListener, PlantInfoAdapter.DelectCallBackListener, PlantInfoDelDialog.DialogCallBackListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private ScrollView mScrollView;
    private ListView mLv;
    private PlantInfoAdapter mPlantInfoAdapter;
    private PlantInfoBean mPlantInfoBean;
    /**
     * Most recently appended blank row, created by addItem or by getData when the server returns
     * no rows.
     */
    private SavePlantInfoBean.DataBean plant;
    /**
     * Working rows shown by the adapter and edited by the user; getData replaces this reference
     * with the parsed server list when rows exist.
     */
    private List<SavePlantInfoBean.DataBean> list = new ArrayList<>();
    /**
     * Baseline rows as loaded from the server, parsed a second time so their objects stay distinct
     * from `list`; save compares the two index by index to find edited rows.
     */
    private List<SavePlantInfoBean2.DataBean> list2 = new ArrayList<>();
    List<FlowerTimeBean.FlowerTime> flowerList;
    private LinearLayout mLlAdd;
    private Button mSave;
    private LoadingDialog mLoadingDialog;
    private PlantInfoDelDialog mPlantInfoDelDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plant_info);
        mLoadingDialog = new LoadingDialog(this);
        // Closed when getData's request completes, fails or cannot be made.
        mLoadingDialog.show();
        // With both markers at -1, the onResume that follows onCreate skips its row updates, so it
        // never indexes into `list` before getData has filled it.
        InfoDataBean.position = -1;
        InfoDataBean.position2 = -1;
        InfoDataBean.fir_position = -1;
        // Cleared here so it is true only after a save in this session succeeds.
        InfoDataBean.isSave = false;
        InfoDataBean.entry = 1;
        // Starts empty; addItem and getData later point it at the same list object the adapter
        // shows.
        InfoDataBean.flowerList = new ArrayList<>();
        initFindView();
        getData();
    }

    private void initFindView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mScrollView = (ScrollView) findViewById(R.id.plant_sv);

        mLv = (ListView) findViewById(R.id.plant_lv);
        mLlAdd = (LinearLayout) findViewById(R.id.item_add);
        mSave = (Button) findViewById(R.id.btn_save);
        mBack.setOnClickListener(this);
        mLlAdd.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTitle.setText("种植信息");
    }

    /**
     * Back closes the screen, the add row appends a blank planting row, and the save button
     * uploads the edits.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.item_add:                               //添加一条
                addItem();
                AntLog.e("jici");
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Checks every row, collects rows that differ from the server baseline plus rows with flower
     * times, and posts them as one JSON array; nothing is sent if that collection is empty.
     */
    private void save() {
        //判断增加项情况
        for (int i = 0; i < list.size(); i++) {
            // Stops at the first incomplete row and names it with a 1-based number, so a gap in
            // index 1 shows the second row; later rows are not checked.
            if (TextUtils.isEmpty(list.get(i).getCategoryName()) || TextUtils.isEmpty(list.get(i).getSpuName())) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植品类，再保存！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getPlantingYears() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植年限（输入不能为0），再保存！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getPlantingArea() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植面积（输入不能为0），再保存！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getRemainingYears() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条租地剩余年限（输入不能为0），再保存！", Toast.LENGTH_SHORT).show();
                return;
            }
           else if (TextUtils.isEmpty(list.get(i).getPlantingAddress())) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植地址，再保存！", Toast.LENGTH_SHORT).show();
                return;
            }
            else if (list.get(i).getIsPerfect()==0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条上花时间，再保存！", Toast.LENGTH_SHORT).show();
                return;
            }else {
                AntLog.e("getIsPerfect",list.get(i).getIsPerfect()+"");
            }
        }


        //保存步骤：
        //1、同时大于0个上花时间或增加了种植品类就提交种植信息
        //2、不能等于0个时间，提示并禁止提交。
        int size1 = InfoDataBean.flowerList.size();
        // Rows to upload; filled by the two passes below.
        List<SavePlantInfoBean.DataBean> mlist = new ArrayList<>();
        int size2 = list2.size();
        int size_1 = list.size();
        AntLog.e("size==1", size2 + "");
        mlist.clear();
        // Rows are matched by index, so row i of `list` is compared with row i of the baseline.
        // The name and address checks above guarantee the receivers of equals are non-empty
        // strings. For example, if only the area of row 2 changed, row 1 is skipped and row 2 is
        // added.
        for (int i = 0; i < size2; i++) {
            if (list.get(i).getSpuId() == list2.get(i).getSpuId()
                    && list.get(i).getSpuName().equals(list2.get(i).getSpuName())
                    && list.get(i).getCategoryId() == list2.get(i).getCategoryId()
                    && list.get(i).getCategoryName().equals(list2.get(i).getCategoryName())
                    && list.get(i).getPlantingYears() == list2.get(i).getPlantingYears()
                    && list.get(i).getPlantingArea() == list2.get(i).getPlantingArea()
                    && list.get(i).getRemainingYears() == list2.get(i).getRemainingYears()
                    && list.get(i).getPlantingAddress().equals(list2.get(i).getPlantingAddress())
                    ) {
                AntLog.e("save1", list.get(i).getSpuName() + ",2===" + list2.get(i).getSpuName());
                AntLog.e("save2", list.get(i).getCategoryId() + ",2====" + list2.get(i).getCategoryId());
            } else {
                // Any field that differs from the baseline marks the row as edited.
                mlist.add(list.get(i));
                AntLog.e("size==2", mlist.size() + "");
            }
        }
        // InfoDataBean.flowerList normally refers to the same list as `list`, so this pass scans
        // the working rows and appends every one whose flower-time list is non-empty.
        for (int i = 0; i < size1; i++) {
            if (InfoDataBean.flowerList.get(i).getFlowerTimes() != null && InfoDataBean.flowerList.get(i).getFlowerTimes().size() > 0) {
                mlist.add(InfoDataBean.flowerList.get(i));
                AntLog.e("size==3", mlist.size() + "");
            }
        }
        JSONArray jsonArray = new JSONArray();
        // Each row becomes one object with its ids, names, years, area, address and a
        // flowerTimeData array.
        if (mlist.size() > 0) {
            try {
                for (int i = 0; i < mlist.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("categoryId", mlist.get(i).getCategoryId());
                    jsonObject.put("categoryName", mlist.get(i).getCategoryName());
                    jsonObject.put("spuId", mlist.get(i).getSpuId());
                    jsonObject.put("spuName", mlist.get(i).getSpuName());
                    jsonObject.put("plantingYears", mlist.get(i).getPlantingYears());
                    jsonObject.put("plantingArea", mlist.get(i).getPlantingArea());
                    jsonObject.put("remainingYears", mlist.get(i).getRemainingYears());
                    jsonObject.put("plantingAddress", mlist.get(i).getPlantingAddress());
                    jsonObject.put("id", mlist.get(i).getId());
                    // A row with null flower times still gets an empty flowerTimeData array.
                    JSONArray flowerTimeData = new JSONArray();
                    if (mlist.get(i).getFlowerTimes()!=null){
                        for (int i1 = 0; i1 < mlist.get(i).getFlowerTimes().size(); i1++) {
                            JSONObject object = new JSONObject();
                            object.put("id",mlist.get(i).getFlowerTimes().get(i1).getId());
                            object.put("continousMonth", mlist.get(i).getFlowerTimes().get(i1).getContinousMonth());
                            object.put("yield", mlist.get(i).getFlowerTimes().get(i1).getYield());
                            object.put("ranking", mlist.get(i).getFlowerTimes().get(i1).getRanking());
                            flowerTimeData.put(object);
                        }

                    }
                    jsonObject.put("flowerTimeData", flowerTimeData);
                    jsonArray.put(jsonObject);
                }

            } catch (JSONException e) {
                // The array keeps whatever objects were added before the exception and is still
                // sent.
                e.printStackTrace();
            }
            String mData = jsonArray.toString();
            AntLog.e("mData", mData);
            // Kept so the failure branch can restore the button's look after the grey disabled
            // state below.
            final Drawable saveBackground = mSave.getBackground();
            // When offline no request is made and no message is shown.
            if (MyHttpUtils.isConnnected(PlantInfoActivity.this)) {
                mLoadingDialog.show();
                mSave.setBackgroundResource(R.drawable.button_gray);
                // Disabling the button blocks a second submit while this request is pending; only
                // the non-ok, non-login branch turns it back on.
                mSave.setEnabled(false);
                RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/editPlanting.do");
                AntLog.e("save_plant_url", Constants.BaseUrl + "/supply/ef/ct/fa/editPlanting.do");
                // The session id saved in preferences is sent as the JSESSIONID cookie.
                String cookie = MySharedPreferences.getString(PlantInfoActivity.this, "Cookie", null);
                requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
                requestParams.setUseCookie(true);
                requestParams.addBodyParameter("data", mData);
                // Extra device headers are added only when a device id has been stored.
                if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                    SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
                }
                x.http().post(requestParams, new HttpCommonCallbackLitener() {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        mLoadingDialog.close();
                        AntLog.e("save_plant", result);
                        // JudgeLogin.isData yields "ok" on success, "login" when the session must
                        // be renewed, or otherwise a message that is shown to the user.
                        String getCode = JudgeLogin.isData(result, PlantInfoActivity.this);
                        if (getCode.equals("ok")) {
                            mLoadingDialog.close();
                            Toast.makeText(PlantInfoActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            // Flag left in shared static state after a successful upload, just
                            // before the screen closes.
                            InfoDataBean.isSave = true;
                            finish();
                        } else if (getCode.equals("login")) {
                            // Broadcasts exit_app, then opens the password login screen.
                            Intent intent = new Intent();
                            intent.setAction("exit_app");
                            sendBroadcast(intent);
                            intent = new Intent(PlantInfoActivity.this, LoginPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            // On a server-side refusal the button is restored so the user can edit
                            // and retry.
                            InfoDataBean.isSave = false;
                            mSave.setBackgroundDrawable(saveBackground);
                            mSave.setEnabled(true);
                            Toast.makeText(PlantInfoActivity.this, getCode, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            AntLog.e("list===", list.size() + "");
        } else {
            // Reached when no row differs from the baseline and no row has flower times.
            Toast.makeText(this, "请编辑后保存！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the same checks as save (so a new row can only follow complete ones), then appends a
     * blank row and rebuilds the adapter.
     */
    private void addItem() {
        AntLog.e("ddddd2", list.size() + "");
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getCategoryName()) || TextUtils.isEmpty(list.get(i).getSpuName())) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植品类，再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getPlantingYears() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植年限（输入不能为0），再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getPlantingArea() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植面积（输入不能为0），再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getRemainingYears() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条租地剩余年限（输入不能为0），再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(list.get(i).getPlantingAddress())) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条种植地址，再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (list.get(i).getIsPerfect()==0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "条上花时间，再添加！", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        AntLog.e("getIsPerfect1",list.size()+"InfoDataBean.flowerList="+InfoDataBean.flowerList.size());
        // The new row is appended at the end, beyond the baseline's size, so save's comparison
        // pass never reaches it.
        plant = new SavePlantInfoBean.DataBean(0, 0);
        list.add(plant);
        // A fresh adapter is built over the grown list instead of reusing the old one.
        mPlantInfoAdapter = new PlantInfoAdapter(PlantInfoActivity.this, list);
        mPlantInfoAdapter.setmDelectCallBackListene(this);
        AntLog.e("getIsPerfect",list.size()+"InfoDataBean.flowerList="+InfoDataBean.flowerList.size());
        mPlantInfoAdapter.notifyDataSetChanged();
        mLv.setAdapter(mPlantInfoAdapter);
        // Resizes the list so the new row is visible inside the scroll view.
        setLisstview(mLv);
        // Keeps the shared list pointing at the working rows, so save's second pass sees the new
        // row once it has flower times.
        InfoDataBean.flowerList = list;
        AntLog.e("getIsPerfect","list.size="+list.size()+"InfoDataBean.flowerList="+InfoDataBean.flowerList.size());
    }

    //获得种植信息的网络请求
    private void getData() {
        // Fetches the saved planting rows; every path out of this method closes the loading dialog
        // opened in onCreate.
        if (MyHttpUtils.isConnnected(PlantInfoActivity.this)) {
            RequestParams params = new RequestParams(Constants.BaseUrl + "/supply/ef/ct/fa/plantingInformation.do");
            AntLog.e("plant_info_url", Constants.BaseUrl + "/supply/ef/ct/fa/plantingInformation.do");

            String cookie = MySharedPreferences.getString(PlantInfoActivity.this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("plant_info", result);
                    mLoadingDialog.close();
                    // The dialog is already closed before the result is judged, so all three
                    // branches leave it closed.
                    String getCode = JudgeLogin.isData(result,PlantInfoActivity.this);
                    if (getCode.equals("ok")) {
                        Gson gson = GsonBuildTool.newGsonBuilder().create();
                        Type type = new TypeToken<SavePlantInfoBean>() {
                        }.getType();
                        // The whole response is parsed into the bean whose data list becomes the
                        // working rows.
                        SavePlantInfoBean savePlantInfoBean = gson.fromJson(result, type);
                        if (savePlantInfoBean.getData() != null) {
                            if (savePlantInfoBean.getData().size() > 0) {//有数据时
                                // The working list is replaced by the parsed server rows.
                                list = savePlantInfoBean.getData();//得到种植信息列表
                                mPlantInfoAdapter = new PlantInfoAdapter(PlantInfoActivity.this, list);
                                mPlantInfoAdapter.setmDelectCallBackListene(PlantInfoActivity.this);
                                mLv.setAdapter(mPlantInfoAdapter);
                                setLisstview(mLv);
                                // Shared list now refers to the same rows the adapter shows.
                                InfoDataBean.flowerList = savePlantInfoBean.getData();
                                Gson gson1 = GsonBuildTool.newGsonBuilder().create();
                                Type type1 = new TypeToken<SavePlantInfoBean2>() {
                                }.getType();
                                // Parsing the same JSON again gives separate row objects, so edits
                                // to `list` do not change this baseline.
                                SavePlantInfoBean2 savePlantInfoBean2 = gson1.fromJson(result, type1);
                                list2 = savePlantInfoBean2.getData();
                            } else {                                                //  没数据
                                // An empty server list leaves one blank row appended to the
                                // current list for the user to fill in; the baseline is not
                                // replaced.
                                plant = new SavePlantInfoBean.DataBean();
                                list.add(plant);
                                mPlantInfoAdapter = new PlantInfoAdapter(PlantInfoActivity.this, list);
                                mPlantInfoAdapter.setmDelectCallBackListene(PlantInfoActivity.this);
                                mPlantInfoAdapter.notifyDataSetChanged();
                                mLv.setAdapter(mPlantInfoAdapter);
                                setLisstview(mLv);
                                InfoDataBean.flowerList = list;
                                AntLog.e("aaaaa2", InfoDataBean.flowerList.size() + "");

                            }
                        } else {                // 没数据
                            // A null data field is treated like an empty list: one blank row is
                            // appended.
                            plant = new SavePlantInfoBean.DataBean();
                            list.add(plant);
                            mPlantInfoAdapter = new PlantInfoAdapter(PlantInfoActivity.this, list);
                            mPlantInfoAdapter.setmDelectCallBackListene(PlantInfoActivity.this);
                            mLv.setAdapter(mPlantInfoAdapter);
                            setLisstview(mLv);
                            InfoDataBean.flowerList = list;
                        }
                    } else if (getCode.equals("login")) {
                        // Same session-expiry handling as in save: broadcast exit_app, then open
                        // the login screen.
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        intent = new Intent(PlantInfoActivity.this, LoginPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(PlantInfoActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                }
            });
        } else {
            // Offline: close the dialog opened in onCreate without making a request.
            mLoadingDialog.close();
        }
    }

    /**
     * Sizes the ListView to the full height of all its rows, so it can sit inside a ScrollView
     * without scrolling on its own. Items are measured with unspecified width and height.
     */
    public void setLisstview(ListView listView) {
        // 获取listview的adapter
        if (listView == null) {
            return;
        }
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }
        // Example: three rows of 120 px and a 2 px divider give 360 + 2 × 2 = 364 px.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Called by the adapter for a row's delete action; the dialog receives the row's id and
     * position and reports back through callBack.
     */
    @Override
    public void showDialog(int id,int position) {
        mPlantInfoDelDialog = new PlantInfoDelDialog(PlantInfoActivity.this,id,position);
        mPlantInfoDelDialog.show();
        mPlantInfoDelDialog.setmDialogCallBackListener(this);
    }

    @Override
    public void callBack(int position) {
        mPlantInfoAdapter.notifyDataSetChanged();
        list.remove(position);
        // Rows added with addItem lie beyond the baseline, so the baseline is shortened only when
        // the position falls inside it.
        if (position < list2.size()) {
            list2.remove(position);
        }
        InfoDataBean.position = -1;
        InfoDataBean.position2 = -1;
        mLv.setAdapter(mPlantInfoAdapter);
        setLisstview(mLv);
        // Reloading refreshes both `list` and the baseline from the server when it still returns
        // rows.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AntLog.e("position===3",InfoDataBean.position+"");
        // All four values must be set (names non-empty, ids not -1) before the row at position is
        // overwritten.
        if (InfoDataBean.position!=-1&&!TextUtils.isEmpty(InfoDataBean.SpuName)&&!TextUtils.isEmpty(InfoDataBean.CategoryName)&&InfoDataBean.SpuID!=-1&&InfoDataBean.CatgoryID!=-1){
            AntLog.e("position",InfoDataBean.position+"");

            list.get(InfoDataBean.position).setCategoryId(InfoDataBean.CatgoryID);
            list.get(InfoDataBean.position).setSpuId(InfoDataBean.SpuID);
            list.get(InfoDataBean.position).setCategoryName(InfoDataBean.CategoryName);
            list.get(InfoDataBean.position).setSpuName(InfoDataBean.SpuName);
            AntLog.e("position===4",list.get(InfoDataBean.position).getCategoryName());
            AntLog.e("position===5",list.get(InfoDataBean.position).getSpuName());
            AntLog.e("position===6",list.size()+"");
            // The adapter is rebuilt so the new names show, and the list is resized to match.
            mPlantInfoAdapter = new PlantInfoAdapter(PlantInfoActivity.this, list);
            mPlantInfoAdapter.setmDelectCallBackListene(PlantInfoActivity.this);
            mLv.setAdapter(mPlantInfoAdapter);
            setLisstview(mLv);
        }
        if (InfoDataBean.position2!=-1){//将该条上花时间设为已完善
            // Marks the row so the isPerfect checks in save and addItem pass for it.
            list.get(InfoDataBean.position2).setIsPerfect(1);
        }
    }
}
