/*
 * Wraps one private SharedPreferences file, "APPLICATION_SP", behind a lazily created singleton
 * and a set of static typed get and save helpers. The singleton's constructor opens the file
 * through the application instance. The static helpers open it from whatever Context they are
 * given while the shared static handle is still null, so both routes read and write the same file.
 * Every write goes through commit(), which blocks until the value is on disk, and its boolean
 * result is dropped. Latitude, longitude and the login flags sit under fixed keys beside any
 * caller-chosen keys.
 */
package com.renrenex.supplierflowers.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.renrenex.supplierflowers.application.MyApplication;

public class SharedPrefHelper {
    private static SharedPrefHelper sharedPrefHelper = null;

    /**
     * synchronized so two threads calling at once cannot each build an instance; the first call
     * needs MyApplication.instance to be set already, because the constructor reads it.
     */
    public synchronized static SharedPrefHelper getInstance() {
        if (sharedPrefHelper == null)
            sharedPrefHelper = new SharedPrefHelper();
        return sharedPrefHelper;
    }

    // ----------------------- 基础需求 ---------------------------------
    private String loginPhone;

    private String cookie;

    private boolean loginSuccess;

    private String loginUserType;

    /**
     * SP_NAME and SP_FILE_NAME hold the same string, so the static helpers and the constructor
     * open one and the same preferences file.
     */
    private static final String SP_NAME = "APPLICATION_SP";
    private static final String SP_FILE_NAME = "APPLICATION_SP";
    /**
     * Static and shared by the singleton and all static helpers; whichever path assigns it first
     * wins, and later Context arguments are then ignored.
     */
    private static SharedPreferences sharedPreferences;
    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";


    private Object shopListMengState;
    private Object shopFilterConveryNotAgain;
    private boolean showDirectMeng;

    private SharedPrefHelper() {
        sharedPreferences = MyApplication.instance.getSharedPreferences(SP_FILE_NAME,Context.MODE_PRIVATE);
    }

    public void setLongitude(String longitude) {
        sharedPreferences.edit().putString(LONGITUDE, longitude).commit();
    }

    /**
     * Coordinates are kept as strings; this returns "" when none has been stored, so callers must
     * handle an empty value before parsing it.
     */
    public String getLongitude() {
        String ctype = sharedPreferences.getString(LONGITUDE, "");
        return ctype;
    }


    public void setLatitude(String latitude) {
        sharedPreferences.edit().putString(LATITUDE, latitude).commit();
    }

    public String getLatitude() {
        String ctype = sharedPreferences.getString(LATITUDE, "");
        return ctype;
    }


    public static void saveBoolean(Context context, String key, boolean value) {
        // Unlike the other helpers, this tests the singleton rather than the handle: before
        // getInstance() has run, it reopens the file from context on every call, and afterwards it
        // reuses the handle the constructor set.
        if (sharedPrefHelper==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Removes every key in the file, including the coordinates and login flags kept by the
     * instance methods, since they share it.
     */
    public static void clear(Context context) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
    }

    public static void saveLong(Context context, String key, long value) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void saveInt(Context context, String key, int value) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static void saveFloat(Context context, String key, float value) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putFloat(key, value).commit();
    }

    /**
     * Returns defValue when the key is absent; if the key was stored with another type, the
     * platform call throws ClassCastException.
     */
    public static String getString(Context context, String key, String defValue) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getFloat(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, defValue);
    }


    public void setLoginSuccess(boolean loginSuccess) {
        // Falls back to the application context when the static handle is null, so this works even
        // if no static helper has run yet.
        if (sharedPreferences==null)
            sharedPreferences = MyApplication.instance.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("isLoginSuccess", loginSuccess).commit();
    }

    public boolean getLoginSuccess() {
        if (sharedPreferences==null)
            sharedPreferences = MyApplication.instance.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install or a cleared file reads as not logged in.
        boolean iasuccess = sharedPreferences.getBoolean("isLoginSuccess", false);
        return iasuccess;
    }

    public void setLoginUserType(String userType) {
        if (sharedPreferences==null)
            sharedPreferences = MyApplication.instance.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("isLoginUserType", userType).commit();
    }

    public String getLoginUserType() {
        if (sharedPreferences==null)
            sharedPreferences = MyApplication.instance.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        // Returns "" when no user type has been saved.
        String wheType = sharedPreferences.getString("isLoginUserType", "");
        return wheType;
    }

}
