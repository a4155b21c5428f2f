/*
 * Hosts the app's three home tabs as fragments inside one FrameLayout and does the startup work
 * when created. It records the device ID with the application object and in preferences, starts
 * the push service, and opens a detail screen when launched with a "push" bundle. It then asks the
 * server for a newer version and may show an update dialog. Every tab switch begins a fresh
 * FragmentTransaction and hides each added tab fragment. It then either adds the chosen fragment
 * under its tag on first use, or shows it and reloads its data. initFindView must run before any
 * setFragment call, because it sets fragmentManager.
 */
package com.renrenex.supplierflowers.home.activity;

import android.app.DownloadManager;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.dialog.UpVersionDialog;
import com.renrenex.supplierflowers.farmer.Bean.base.VersionBean;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.gson.GsonBuildTool;
import com.renrenex.supplierflowers.home.fragment.HomeFragment1;
import com.renrenex.supplierflowers.home.fragment.HomeFragment2;
import com.renrenex.supplierflowers.home.fragment.HomeFragment3;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.jpush.PushService;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.tools.CommonUtils;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.tools.SystemUtils;
import com.renrenex.supplierflowers.url.Constants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final int TAG_HOME_PAGE_1 = 1;
    private static final int TAG_HOME_PAGE_2 = 2;
    private static final int TAG_HOME_PAGE_3 = 3;

    /**
     * Static, so the last selected tab value is shared by every instance of this activity in the
     * process; onClick and each showHomeFragment method write it.
     */
    private static int cur_tag = 1;  // 底部菜单栏标记

    private FragmentManager fragmentManager = null;

    /**
     * Reassigned at the start of each showHomeFragment method; hindOtherFragment adds its hide
     * operations to whatever transaction this field holds at that moment.
     */
    private FragmentTransaction fragmentTransaction = null;

    private FrameLayout fl_main;
    /**
     * Null until the tab is first shown, unless initFindView recovers the instance the
     * FragmentManager already holds under its tag.
     */
    private HomeFragment1 homeFragment1;
    private HomeFragment2 homeFragment2;
    private HomeFragment3 homeFragment3;

    /**
     * Filled in getVersionData and passed to SetRequestHeader for the version request.
     */
    private String deviceId;
    /**
     * Read from the installed package in getVersionData; if the package lookup fails they stay 0
     * and null.
     */
    private int mVersionCode;
    private String mVersionName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registers this instance with the application singleton and stores the device ID there as
        // returned, which TelephonyManager may give as null.
        MyApplication.getInstance().setMainActivity(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        MyApplication.getInstance().setDeviceId(deviceId);

        // Order matters: initFindView sets fragmentManager, which setFragment needs, and
        // getVersionData fills the version fields that isUpdate compares.
        RootService();
        initFindView();
        getVersionData();
        setFragment(TAG_HOME_PAGE_1);
    }

    /**
     * Starts PushService on every creation. If the launching intent carries a "push" bundle, its
     * name, price and detail strings are passed to SystemUtils.startDetailActivity; without that
     * bundle nothing more happens.
     */
    private void RootService() {
        Intent intent = new Intent(this, PushService.class);
        startService(intent);
        Bundle bundle = getIntent().getBundleExtra("push");
        if (bundle != null) {
            String name1 = bundle.getString("name");
            String price = bundle.getString("price");
            String detail = bundle.getString("detail");
            SystemUtils.startDetailActivity(this, name1, price, detail);
        }
    }

    private void initFindView() {
        fl_main = (FrameLayout) findViewById(R.id.fl_main);
        fragmentManager = getFragmentManager();
        // Reuses fragments the manager already holds under the tags the show methods use, for
        // example after the system recreates the activity, so a second copy is not added on top of
        // a restored one.
        homeFragment1 = (HomeFragment1) fragmentManager.findFragmentByTag("home1");
        homeFragment2 = (HomeFragment2) fragmentManager.findFragmentByTag("home2");
        homeFragment3 = (HomeFragment3) fragmentManager.findFragmentByTag("home3");
        fragmentTransaction = fragmentManager.beginTransaction();
    }


    /**
     * Saves the device ID to preferences only when it is non-empty. It then reads versionName and
     * versionCode of the named package. A NameNotFoundException is only printed, and isUpdate
     * still runs.
     */
    private void getVersionData() {

        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        deviceId = mTelephonyManager.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            MySharedPreferences.putString(this, "deviceId", deviceId);
        }
        try {
            mVersionName = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionName;
            mVersionCode = this.getPackageManager().getPackageInfo("com.renrenex.supplierflowers", 0).versionCode;

            Log.e("local_version", mVersionName);
            Log.e("local_versioncode", String.valueOf(mVersionCode));

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        isUpdate();
    }

    /**
     * Without a connection it only shows a toast asking the user to connect. Otherwise it posts to
     * the version endpoint and reads the reply as JSON. Code "0000" is parsed into VersionBean and
     * may lead to an update prompt, "3000" shows the msg field as a toast when it is non-empty,
     * and other codes are ignored.
     */
    private void isUpdate() {

        if (MyHttpUtils.isConnnected(this)) {

            RequestParams params = new RequestParams(
                    Constants.BaseUrl + "/supply/ef/android/version.do");

            AntLog.e("version_url", Constants.BaseUrl
                    + "/supply/ef/android/version.do");
            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, deviceId);

            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("version", result);
                    LogUtil.show("----------------- version =  " + result);
                    // A JSONException, such as a missing "code" or "msg" key, is only printed and
                    // no prompt appears.
                    try {
                        JSONObject object = new JSONObject(result);
                        String code = object.getString("code");
                        if (code.equals("0000")) {

                            Gson gson = GsonBuildTool.newGsonBuilder().create();
                            Type type = new TypeToken<VersionBean>() {
                            }.getType();
                            VersionBean bean = gson.fromJson(result, type);

                            if (bean.getData() != null) {

                                // 本地版本低于服务器版本时提示更新
                                if (CommonUtils.compareVersionNames(mVersionName, bean.getData().getVersion()) < 0) {

                                    /**
                                     * UpVersionDialog对象只弹出一次，如果这里不加上，则后台不断的回调
                                     * 这个时候就会 不断的弹出对话框
                                     */

                                    if (bean.getData() != null && MyApplication.isFirst) {
                                        // The whole response bean goes to the dialog, and
                                        // setCancelable(false) keeps a back press from dismissing
                                        // it.
                                        UpVersionDialog dialog = new UpVersionDialog(MainActivity.this,
                                                bean);

                                        dialog.show();
                                        dialog.setCancelable(false);
                                        MyApplication.isFirst = false;

                                    }
                                }
                            }
                        } else if (code.equals("3000")) {
                            if (!TextUtils.isEmpty(object.getString("msg"))) {
                                Toast.makeText(MainActivity.this,
                                        object.getString("msg"), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    LogUtil.show(" -------------- error =  " + ex.getMessage());
                    ex.printStackTrace();
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    LogUtil.show(" -------------- onFinished =  ");
                }
            });
        } else {
            Toast.makeText(this, "请链接网络", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Queues a system download of url, allowed over mobile or Wi‑Fi but not while roaming. The
     * notification stays visible after completion, and the file is saved under a fixed name in the
     * public download folder. The MIME type is taken from the file extension of the url2 string.
     */
    private void downloadApk(String url) {
        String url2 = "http://192.168.1.1/downloadtest.apk";
        Uri uri = Uri.parse(url);
        DownloadManager dm = (DownloadManager) this.getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        // 在什么网络下可以下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

        // 设置漫游状态下是否可以下载
        request.setAllowedOverRoaming(false);

        // 设置文件类型
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url2));
        request.setMimeType(mimeString);

        // 在通知栏中显示，下载完成后仍显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("download...");
        request.setVisibleInDownloadsUi(true);

        // 保存到sdcard的目录下的download文件夹
        request.setDestinationInExternalPublicDir("/download", "downloadtest.apk");

        // 将下载请求加入下载队列
        dm.enqueue(request);
    }

    private void installApk() {
        // 下载完毕后，在启动安装程序
        Intent i = new Intent(Intent.ACTION_VIEW);
        String path1 = "/sdcard/download/downloadtest.apk";

        i.setDataAndType(Uri.parse("file://" + path1),
                "application/vnd.android.package-archive");
        startActivity(i);


    }


    /**
     * 接受下载完成后的intent
     */
    private BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            installApk();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_title_bar_homepager:
                cur_tag = TAG_HOME_PAGE_1;
                setFragment(TAG_HOME_PAGE_1);
                break;
            case R.id.bottom_title_bar_shop_list:
                cur_tag = TAG_HOME_PAGE_2;
                setFragment(TAG_HOME_PAGE_2);
                break;
            case R.id.bottom_title_bar_mine:
                cur_tag = TAG_HOME_PAGE_3;
                setFragment(TAG_HOME_PAGE_3);
                break;
        }
    }


    /**
     * 设置Fragment
     *
     * @param tagHome
     */
    public void setFragment(int tagHome) {
        switch (tagHome) {
            case TAG_HOME_PAGE_1:
                showHomeFragment1();
                break;
            case TAG_HOME_PAGE_2:
                showHomeFragment2();
                break;
            case TAG_HOME_PAGE_3:
                showHomeFragment3();
                break;
        }
    }

    /**
     * Queues a hide for each tab fragment that exists and is added, but does not commit. The
     * caller must have begun fragmentTransaction first and commits it after queuing the show.
     */
    private void hindOtherFragment() {

        if (homeFragment1 != null && homeFragment1.isAdded()) {
            fragmentTransaction.hide(homeFragment1);
        }
        if (homeFragment2 != null && homeFragment2.isAdded()) {
            fragmentTransaction.hide(homeFragment2);
        }
        if (homeFragment3 != null && homeFragment3.isAdded()) {
            fragmentTransaction.hide(homeFragment3);
        }

    }

    /**
     * Begins a new transaction and hides all tabs. On first use it adds the fragment under tag
     * "home1" and shows it; otherwise it shows the existing fragment and calls initData so it
     * reloads. Hiding and showing the same fragment in one transaction leaves it visible.
     */
    private void showHomeFragment1() {
        fragmentTransaction = fragmentManager.beginTransaction();
        hindOtherFragment();
        if (homeFragment1 == null) {
            homeFragment1 = HomeFragment1.newInstance();
            fragmentTransaction.add(R.id.fl_main, homeFragment1, "home1")
                    .show(homeFragment1).commit();

        } else {
            fragmentTransaction.show(homeFragment1).commit();
            homeFragment1.initData();
        }
        cur_tag = TAG_HOME_PAGE_1;
    }

    /**
     * Same steps as showHomeFragment1, for the second tab under tag "home2".
     */
    private void showHomeFragment2() {
        fragmentTransaction = fragmentManager.beginTransaction();
        hindOtherFragment();
        if (homeFragment2 == null) {
            homeFragment2 = HomeFragment2.newInstance();
            fragmentTransaction.add(R.id.fl_main, homeFragment2, "home2")
                    .show(homeFragment2).commit();
        } else {
            fragmentTransaction.show(homeFragment2).commit();
            homeFragment2.initData();
        }
        cur_tag = TAG_HOME_PAGE_2;
    }

    /**
     * Same steps as showHomeFragment1, for the third tab under tag "home3".
     */
    private void showHomeFragment3() {
        fragmentTransaction = fragmentManager.beginTransaction();
        hindOtherFragment();
        if (homeFragment3 == null) {
            homeFragment3 = HomeFragment3.newInstance();
            fragmentTransaction.add(R.id.fl_main, homeFragment3, "home3")
                    .show(homeFragment3).commit();
        } else {
            fragmentTransaction.show(homeFragment3).commit();
            homeFragment3.initData();
        }
        cur_tag = TAG_HOME_PAGE_3;
    }


}
