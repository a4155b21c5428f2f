/*
 * Interprets the server's JSON replies, in which code 0000 means success and 0003 means the
 * session must be renewed. isData turns a reply into "ok", "login", the server message or null,
 * and isDataToBlooean turns it into a boolean while showing toasts or opening the login screen.
 * isLogin sends a list request with the stored session cookie and reacts to the code isData
 * returns.
 */
package com.renrenex.supplierflowers.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.login.activity.LoginPasswordActivity;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.url.Constants;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class JudgeLogin {
    public static String isData(String result, Context context) {
        // A reply that isn't JSON or has no code falls through to return null.
        try {
//            转成json
            JSONObject jsonObject = new JSONObject(result);
//            取code的值
            String code = jsonObject.getString("code");
            // "msg" is optional; an absent msg reads as empty.
            String msg = jsonObject.optString("msg");
//        判断code值是0000，则访问数据成功，否则访问失败
            if (code.equals("0000")) {
                return "ok";
            } else if (code.equals("0003")) {
                return "login";
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    AntLog.e("msg", msg);
                    return msg;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Also reached for an unknown code with an empty msg.
        return null;
    }


    //判断返回数据是否成功，需要重新登录时跳转到登录页
    public static boolean isDataToBlooean(String result, Activity activity) {
        // Defaults used when the JSON can't be read: code 0001 falls into the error branch and
        // shows 网络异常.
        String code = "0001";
        String msg = "";
        if (result != null) {
            try {

                JSONObject jsonObject = new JSONObject(result);
//            取code的值
                code = jsonObject.getString("code");
                // getString throws when msg is absent, but code has already been set;
                // {"code":"0000"} still returns true.
                msg = jsonObject.getString("msg");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
//        判断code值是0000，则访问数据成功，否则访问失败
            if (code.equals("0000")) {
                return true;
            } else if (code.equals("0003")) {
                Intent intent = new Intent(activity, LoginPasswordActivity.class);
                activity.startActivity(intent);
                return false;
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    Toast.makeText(activity, "网络异常", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // A null reply returns false without a toast.
        return false;
    }


    //判断账号登陆
    public static void isLogin(final Context context) {

        // Offline, nothing is sent and nothing is shown.
        if (MyHttpUtils.isConnnected(context)) {
            RequestParams requestParams = new RequestParams(Constants.BaseUrl + "/supply/ef/cr/fa/getList.do");
            AntLog.e("tomorrow_product_url", Constants.BaseUrl + "/supply/ef/cr/fa/getList.do");
            String cookie = MySharedPreferences.getString(context, "Cookie", null);
            requestParams.addHeader("Cookie", "JSESSIONID=" + cookie);
            requestParams.setUseCookie(true);
            x.http().post(requestParams, new HttpCommonCallbackLitener() {


                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    AntLog.e("islogin", result);


                    String getCode = JudgeLogin.isData(result, context);
                    if (!"ok".equals(getCode)) {

                        if ("login".equals(getCode)) {

                            // The exit_app broadcast is sent before the login screen opens, as in
                            // SaleUnDealFragment.
                            Intent intent1 = new Intent();
                            intent1.setAction("exit_app");
                            context.sendBroadcast(intent1);
                            Intent intent2 = new Intent(context, LoginPasswordActivity.class);
                            context.startActivity(intent2);
                        } else {
                            // Shows the server msg, or a generic message when isData returned null.
                            Toast.makeText(context, getCode != null ? getCode : "网络异常", Toast.LENGTH_SHORT).show();

                        }
                    }

                }
            });
        }
    }

}
