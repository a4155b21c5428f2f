/*
 * Hosts three pages in a pager that is kept in step with a radio group. Choosing a radio button
 * moves the pager, and when a scroll settles the matching button is checked. On creation it starts
 * the push service, opens a detail screen if the launch intent carries a push bundle, builds the
 * adapter, stores the device id, and then posts a version check to the server. A newer server
 * version shows an update dialog only while MyApplication.isFirst is set. Pressing back twice
 * within two seconds ends the process.
 */
package com.renrenex.supplierflowers.supplier.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.UpVersionDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.VersionBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.jpush.PushService;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.supplier.adapter.MainPagerAdapter;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CommonUtils;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SystemUtils;
import com.renrenex.supplierflowers.url.SupplierConstants;
import com.renrenex.supplierflowers.view.NoScrollViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SupplierMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Page indices in the pager: 0 is the order page, 1 the inventory page and 2 the person-center
     * page, in the same order as the radio buttons.
     */
    public static final int PAGE_ONE = 0;
    public static final int PAGE_TWO = 1;
    public static final int PAGE_THREE = 2;
    private RadioGroup mRadioGroup;
    private RadioButton mOrderRadioButton, mInventoryRadioButton, mPersonCenterRadioButton;
    private NoScrollViewPager mViewpager;
    private MainPagerAdapter mAdapter;
    private int mVersionCode;
    private String mVersionName;
    private String mOrder;
    private String deviceId;
    private TelephonyManager mTelephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_main);

        Intent intent = new Intent(this, PushService.class);
        startService(intent);
        setTitle("MainActivity");
        // A launch from a push notification carries a "push" bundle whose title, price and detail
        // are passed on to a detail screen. Normal launches skip this step.
        Bundle p = getIntent().getBundleExtra("push");
        if (p != null) {
            String title = p.getString("title");
            String price = p.getString("price");
            String detail = p.getString("detail");
            SystemUtils.startDetailActivity(this, title, price, detail);
        }

        initFindView();
        // Must run after initFindView, because isUpdate sends deviceId in the request headers and
        // initFindView is where deviceId is read.
        getVersionData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void initFindView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_activity_rp_menu);
        mOrderRadioButton = (RadioButton) findViewById(R.id.main_activity_rb_order);
        mInventoryRadioButton = (RadioButton) findViewById(R.id.main_activity_rb_inventory);
        mPersonCenterRadioButton = (RadioButton) findViewById(R.id.main_activity_rb_person_center);
        mViewpager = (NoScrollViewPager) findViewById(R.id.main_activity_viewpager);
        mViewpager.setNoScroll(false);

        // Only a non-empty "order" extra selects the adapter constructor that takes an order
        // string. A null or empty extra falls back to the two-argument constructor.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("order"))) {
            mOrder = getIntent().getStringExtra("order");
            AntLog.e("jphsh————", mOrder);
            mAdapter = new MainPagerAdapter(getSupportFragmentManager(), this, mOrder);
            AntLog.e("jphsh————2");
        } else {
            mAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
            AntLog.e("jphsh————3");
        }
        mViewpager.setCurrentItem(0);
        mViewpager.setAdapter(mAdapter);
        mRadioGroup.setOnCheckedChangeListener(this);
        // The checked-change listener is registered just above, so checking this button also runs
        // onCheckedChanged, which moves the pager to PAGE_ONE.
        mOrderRadioButton.setChecked(true);
        mViewpager.addOnPageChangeListener(this);
        //获取用户IMEI号码
        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId may return null or empty. Only a non-empty id is saved to preferences, but
        // the field keeps whatever was returned and later goes into the request headers.
        deviceId = mTelephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            MySharedPreferences.putString(this, "deviceId", deviceId);
        }
        AntLog.e("deviceId", deviceId);


    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Syncing only when the scroll state returns to idle means the radio button changes once
        // the page has settled, not during the drag.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            switch (mViewpager.getCurrentItem()) {
                case SupplierMainActivity.PAGE_ONE:
                    // setChecked also triggers onCheckedChanged, which sets the pager to the page
                    // it is already showing.
                    mOrderRadioButton.setChecked(true);
                    break;
                case SupplierMainActivity.PAGE_TWO:
                    mInventoryRadioButton.setChecked(true);
                    break;
                case SupplierMainActivity.PAGE_THREE:
                    mPersonCenterRadioButton.setChecked(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The reverse of onPageScrollStateChanged: each button id maps to its page index, and any
        // other id is ignored.
        switch (checkedId) {
            case R.id.main_activity_rb_order:
                mViewpager.setCurrentItem(SupplierMainActivity.PAGE_ONE);
                break;
            case R.id.main_activity_rb_inventory:
                mViewpager.setCurrentItem(SupplierMainActivity.PAGE_TWO);
                break;
            case R.id.main_activity_rb_person_center:
                mViewpager.setCurrentItem(SupplierMainActivity.PAGE_THREE);
                break;
            default:
                break;
        }
    }

    /**
     * Time of the last back press that showed the hint. Because it starts at 0, the first press
     * always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at time t shows the hint and stores t. A second press at t+1500 gives a
        // gap of 1500, which is not above 2000, so the activity finishes and the process exits. A
        // press at t+2500 instead shows the hint again and resets exitTime.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000)  //System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not also
            // close the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getVersionData() {

        try {
            // If the package is not found, mVersionName stays null and mVersionCode stays 0, but
            // isUpdate still runs.
            mVersionName = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionName;
            mVersionCode = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionCode;
            Log.e("local_version", mVersionName);
            Log.e("local_versioncode", String.valueOf(mVersionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        isUpdate();
    }

    private void isUpdate() {
        // Without a network connection no request is sent; only a toast asks the user to connect.
        if (MyHttpUtils.isConnnected(this)) {
            RequestParams requestParams = new RequestParams(SupplierConstants.BaseUrl + "/ssc/version.do");
            AntLog.e("version_url", SupplierConstants.BaseUrl + "/ssc/version.do");
            //设置请求头
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), requestParams, deviceId);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("version", result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // getString throws JSONException when "code" is missing. The catch below
                        // logs it, and nothing is shown to the user.
                        String code = jsonObject.getString("code");
                        // "0000" is handled as success and parsed into a VersionBean. "3000" shows
                        // the server's msg. Any other code is ignored.
                        if (code.equals("0000")) {
                            Gson gson = GsonBuildTool.newGsonBuilder().create();
                            Type type = new TypeToken<VersionBean>() {
                            }.getType();
                            VersionBean versionData = gson.fromJson(result, type);
                            // With no data object there is no version to compare, so no dialog is
                            // shown.
                            if (versionData.getData() != null) {
                                // Compares the version names part by part; a negative result means
                                // the server version is newer than the local one.
                                if (CommonUtils.compareVersionNames(mVersionName, versionData.getData().getVersion()) < 0) {
                                    // The flag is cleared once the dialog has been shown, so later
                                    // version checks in the same process do not show it again.
                                    if (MyApplication.isFirst) {
                                        UpVersionDialog versionDialog = new UpVersionDialog(SupplierMainActivity.this, versionData);
                                        versionDialog.show();
                                        // The update dialog cannot be dismissed with back or an
                                        // outside tap.
                                        versionDialog.setCancelable(false);
                                        MyApplication.isFirst = false;
                                    }
                                }

                            }
                        } else if (code.equals("3000")) {
                            if (!TextUtils.isEmpty(jsonObject.getString("msg"))) {
                                Toast.makeText(SupplierMainActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            Toast.makeText(this, "请链接网络", Toast.LENGTH_SHORT).show();
        }

    }

}
