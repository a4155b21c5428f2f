package com.renrenex.supplierflowers.http;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.tools.AntLog;
import com.renrenex.supplierflowers.url.Constants;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Json is static, so its value is shared by every call and kept between calls.
 */
public class RequestData {

    private static String Json;
    private TelephonyManager mTelephonyManager;

    /**
     * 客户端与服务器端数据交互
     */
    public static String getData(Context mContext, String url, String ds, RequestParams params) {
        if (MyHttpUtils.isConnnected(mContext)) {
            RequestParams params1 = params != null ? params : new RequestParams(url);
            AntLog.e("url", Constants.BaseUrl + "/appLogin.do");
            params1.addBodyParameter("deviceId", ds);
            params1.addBodyParameter("app", "Android");
            // The post runs asynchronously. getData returns the current value of Json without
            // waiting for this callback, and that value is null until some callback has stored a
            // result.
            x.http().post(params1, new HttpCommonCallbackLitener<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    AntLog.e("result", s);
                    Json = s;
                }
            });
        }
        return Json;
    }
}
