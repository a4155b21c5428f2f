package com.renrenex.supplierflowers.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import okhttp3.Cookie;

import org.xutils.x;

/**
 * The manifest's application. Sets up xUtils (x.http, x.image and its DbCookieStore) and Universal
 * Image Loader, and holds the state the screens share for the life of the process.
 */
public class MyApplication extends Application {

    /** Read directly by SharedPrefHelper. */
    public static MyApplication instance;

    /** True until the first update dialog of this process has been shown. */
    public static boolean isFirst = true;

    /** The cookies Http's OkHttp requests send; its tagged post stores the ones it receives. */
    private static List<Cookie> cookieStore;

    private String deviceId;
    private Activity mainActivity;
    private Activity loginActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static List<Cookie> getCookieStore() {
        return cookieStore;
    }

    public void setCookieStore(List<Cookie> cookies) {
        cookieStore = cookies;
    }

    /** The device id MainActivity reads from the phone; null until it has run. */
    public String getDeviceId_2() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    // The screens are held as Activity and typed by the caller, so this class does not depend on
    // them: getMainActvitiy gives the MainActivity, getLoginActivity the LoginPasswordActivity.
    public void setMainActivity(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getMainActvitiy() {
        return (T) mainActivity;
    }

    public void setLoginActivity(Activity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getLoginActivity() {
        return (T) loginActivity;
    }
}
