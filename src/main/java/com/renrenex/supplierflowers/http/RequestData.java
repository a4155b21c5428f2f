package com.renrenex.supplierflowers.http;

import android.content.Context;
import android.telephony.TelephonyManager;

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
            // The post runs on the calling thread, so getData returns this request's answer, or
            // null when it fails. Call it off the main thread.
            try {
                Json = x.http().postSync(params1, String.class);
                AntLog.e("result", Json);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                Json = null;
            }
        }
        return Json;
    }
}
