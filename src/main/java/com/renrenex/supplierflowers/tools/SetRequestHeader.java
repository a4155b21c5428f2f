/*
 * Adds the device id and a fixed app value of Android to a request as POST body parameters, not as
 * HTTP headers.
 */
package com.renrenex.supplierflowers.tools;

import android.content.Context;

import org.xutils.http.RequestParams;

public class SetRequestHeader {
    /**
     * paramas 请求参数post的时候需要
     * devceId 设备号
     */
    public static void setRequestParamsHeaders(Context context, RequestParams paramas, String deviceId) {
        paramas.addBodyParameter("deviceId", deviceId);
        paramas.addBodyParameter("app", "Android");

    }
}
