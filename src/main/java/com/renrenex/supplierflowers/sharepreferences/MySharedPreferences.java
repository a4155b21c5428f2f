/*
 * Static helpers that read and write string and boolean values in a single private preferences
 * file named by fileName. Each call fetches the SharedPreferences again from the Context it is
 * given, so callers pass a Context every time. Every write uses commit, which saves the value
 * before the method returns.
 */
package com.renrenex.supplierflowers.sharepreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPreferences {

    /**
     * Every put/get method overwrites this handle before using it, so no value carries over from
     * one call to the next.
     */
    private static SharedPreferences sharedPreferences = null;
    //私有化文件 .xml
    private static String fileName = "tokenFile";
    private static boolean isFirstOpen = true;

    /**
     * 写入数据
     * @param context
     * @param strName
     * @param value
     */
    public static void putString(Context context,String strName,String value ){
        sharedPreferences = context.getSharedPreferences(fileName,context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(strName,value);
        editor.commit();
    }

    /**
     * 读取数据
     * @param context
     * @param strName
     * @param strRtn
     */
    public static String getString(Context context,String strName,String strRtn){
        sharedPreferences = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        // Returns strRtn when strName has never been written.
        return sharedPreferences.getString(strName,strRtn);
    }

    /**
     * 判断fileName文件中的布尔数据
     * @param context
     * @return 返回SharedPreferences中存放的布尔类型的值，这里判断是否是第一次运行程序
     * 若是第一次运行程序，返回true,并将SharedPreferences文件中的布尔值设置为false
     * 若不是第一次运行程序，返回false
     */
    public static boolean isFristRun(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName,context.MODE_PRIVATE);
        // A missing key defaults to true, so the first call on a fresh install returns true and
        // stores false, and every later call returns false.
        boolean isFristRun = sharedPreferences.getBoolean("isFirstRun",true);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (isFristRun){
            editor.putBoolean("isFirstRun",false);
            editor.commit();
            return true;
        }
        return false;

    }
    /**
     * 写入数据
     * @param context
     * @param strName
     * @param isok
     */
    public static boolean putBoolean(Context context,String strName,boolean isok ){
        sharedPreferences = context.getSharedPreferences(fileName,context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(strName,isok);
        editor.commit();
        // Returns the value that was passed in, not the result of commit.
        return isok;
    }
    /**
     * 读取数据
     * @param context
     * @param strName
     * @param isshow
     */
    public static boolean getBoolean(Context context, String strName,boolean isshow){
        sharedPreferences = context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
        // Returns isshow when strName has never been written.
        return sharedPreferences.getBoolean(strName,isshow);
    }

}
