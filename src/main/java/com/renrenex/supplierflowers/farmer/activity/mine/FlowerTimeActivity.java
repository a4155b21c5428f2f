/*
 * Edits the flowering periods of one planting row, chosen by the "position" extra as an index into
 * InfoDataBean.flowerList. onCreate fills the period list from that row, from the server or with
 * one blank entry. The add and save buttons run isComplete first, and a deletion goes from the
 * adapter through FlowerTimeDelDialog back to callBack. The adapter draws the same list object
 * this screen edits, so each change to list is followed by notifyDataSetChanged. Saving numbers
 * the periods and hands the list to the row before finishing; back finishes without handing
 * anything over.
 */
package com.renrenex.supplierflowers.farmer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.FlowerTimeDelDialog;
import com.renrenex.supplierflowers.dialog.LoadingDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.InfoDataBean;
import com.renrenex.supplierflowers.farmer.Bean.mime.info.FlowerTimeBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.farmer.adapter.mine.info.FlowerTimeAdapter;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.JudgeLogin;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 上花时间 of one planting row of PlantInfoActivity (extras "id", "isPerfect", "position").
 * Saving hands the periods to that row (InfoDataBean.flowerList) and marks it through
 * InfoDataBean.position2; PlantInfoActivity sends them to the server with the row.
 */
public class FlowerTimeActivity extends BaseActivity implements View.OnClickListener, FlowerTimeAdapter.DelectCallBackListener, FlowerTimeDelDialog.DialogCallBackListener {
    private LinearLayout mBack;
    private TextView mTitle;
    private ListView mLv;
    private LinearLayout mLlAdd;
    private Button mSave;
    private LoadingDialog mLoadingDialog;
    private FlowerTimeAdapter mFlowerTimeAdapter;
    /**
     * Backs the adapter directly and is never replaced, only added to or removed from, so the
     * adapter keeps seeing every change.
     */
    private List<FlowerTimeBean.FlowerTime> list = new ArrayList<>();
    /**
     * Planting id from the "id" extra; 0 means the row has none yet, and then nothing is fetched.
     */
    private int mId;
    /**
     * Index into InfoDataBean.flowerList; it defaults to 0 when the extra is absent.
     */
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flower_time_info);
        mLoadingDialog = new LoadingDialog(this);
        mId = getIntent().getIntExtra("id", 0);
        mPosition = getIntent().getIntExtra("position", 0);
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mLv = (ListView) findViewById(R.id.plant_lv);
        mLlAdd = (LinearLayout) findViewById(R.id.item_add);
        mSave = (Button) findViewById(R.id.btn_save);
        mBack.setOnClickListener(this);
        mLlAdd.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mTitle.setText("上花时间");
        mFlowerTimeAdapter = new FlowerTimeAdapter(this, list);
        mFlowerTimeAdapter.setmDelectCallBackListene(this);
        mLv.setAdapter(mFlowerTimeAdapter);

        // Periods edited earlier in this visit come first; a row saved with its periods
        // (isPerfect 1) loads them from the server; otherwise one blank period.
        List<FlowerTimeBean.FlowerTime> saved = InfoDataBean.flowerList.get(mPosition).getFlowerTimes();
        if (saved != null && saved.size() > 0) {
            list.addAll(saved);
        } else if (mId != 0 && getIntent().getIntExtra("isPerfect", 0) == 1) {
            // The fetch is asynchronous, so list stays empty until the reply arrives. When the
            // device is offline, getData sends nothing and the screen starts with no periods.
            getData();
        } else {
            list.add(new FlowerTimeBean.FlowerTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tool_back:
                finish();
                break;
            case R.id.item_add:
                // A period is appended only when every present one has a month count and a yield,
                // so a blank period must be filled before another is added.
                if (isComplete("添加")) {
                    list.add(new FlowerTimeBean.FlowerTime());
                    mFlowerTimeAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btn_save:
                // The list is empty only after every period was deleted or when the fetch filled
                // nothing; saving is then refused rather than clearing the row's periods.
                if (list.size() == 0) {
                    Toast.makeText(this, "请添加上花时间，再保存！", Toast.LENGTH_SHORT).show();
                } else if (isComplete("保存")) {
                    // Ranking is rewritten from list order on each save, so gaps left by deletions
                    // close: deleting the second of three periods leaves rankings 1 and 2.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setRanking(i + 1);
                    }
                    InfoDataBean.flowerList.get(mPosition).setFlowerTimes(list);
                    // position2 is set only on a successful save, so a row is marked as changed
                    // only when its periods were handed over.
                    InfoDataBean.position2 = mPosition;
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every period needs a month count and a yield; the first one missing is named in a toast.
     */
    private boolean isComplete(String action) {
        // Checks period by period, month before yield, and stops at the first gap; a value of 0
        // counts as missing. Example: periods (3 months, 100) and (0 months, 50) with action 添加
        // give the toast about the month count of 第2期 and return false.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getContinousMonth() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "期上花月数，再" + action + "！", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (list.get(i).getYield() == 0) {
                Toast.makeText(this, "请完善第" + (i + 1) + "期产量，再" + action + "！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    //获得花期信息的网络请求
    private void getData() {
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            RequestParams params = new RequestParams(Constants.BaseUrl + Constants.BASE2 + Constants.FLOWER_TIME_INFO);
            AntLog.e("flower_time_url", Constants.BaseUrl + Constants.BASE2 + Constants.FLOWER_TIME_INFO);
            // The stored session id goes out as the JSESSIONID cookie; the device headers are
            // added only when a deviceId has been stored.
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);
            params.addBodyParameter("plantingId", mId + "");
            if (!TextUtils.isEmpty(MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null))) {
                SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MySharedPreferences.getString(MyApplication.getContext(), "deviceId", null));
            }
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("flower_time", result);
                    // The loading dialog is closed before the reply is judged, so it closes
                    // whatever the result code is; onError closes it too.
                    mLoadingDialog.close();
                    String getCode = JudgeLogin.isData(result, FlowerTimeActivity.this);
                    if (getCode.equals("ok")) {
                        FlowerTimeBean flowerTimeBean = GsonBuildTool.newGsonBuilder().create().fromJson(result, new TypeToken<FlowerTimeBean>() {
                        }.getType());
                        // A reply with no periods still leaves one blank period to fill, as a new
                        // row does.
                        if (flowerTimeBean.getData() != null && flowerTimeBean.getData().size() > 0) {
                            list.addAll(flowerTimeBean.getData());
                        } else {
                            list.add(new FlowerTimeBean.FlowerTime());
                        }
                        mFlowerTimeAdapter.notifyDataSetChanged();
                    } else if (getCode.equals("login")) {
                        Intent intent = new Intent();
                        intent.setAction("exit_app");
                        sendBroadcast(intent);
                        intent = new Intent(FlowerTimeActivity.this, LoginPasswordActivity.class);
                        startActivity(intent);
                    } else {
                        // Any other result is itself the text shown in the toast.
                        Toast.makeText(FlowerTimeActivity.this, getCode, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                }
            });
        }
    }

    @Override
    public void showDialog(int id, int position) {
        // The dialog receives the period's id and its list index, and reports a position back
        // through callBack.
        FlowerTimeDelDialog dialog = new FlowerTimeDelDialog(this, id, position);
        dialog.show();
        dialog.setmDialogCallBackListener(this);
    }

    @Override
    public void callBack(int position) {
        // position is a list index, so removing it shifts later periods down one place; their
        // rankings are renumbered only on save.
        list.remove(position);
        mFlowerTimeAdapter.notifyDataSetChanged();
    }
}
