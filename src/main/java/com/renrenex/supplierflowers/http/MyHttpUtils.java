/*
 * Wraps connectivity checking and blocking HTTP calls made with the Apache HttpClient.
 * isConnnected scans every network the ConnectivityManager reports and, when none is connected,
 * posts a toast to the main thread and returns false. The Context-taking request methods run that
 * check first and return null when offline; otherwise they hand off to the Context-free versions.
 * Those build a GET or form POST with the same Accept header and pass it to getRespose, which
 * parses a 200 body as a JSONObject. getData instead returns the raw bytes of a GET.
 */
package com.renrenex.supplierflowers.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyHttpUtils {
    private static final String TAG = "MyHttpUtils";

    /**
     * 是否联网
     *
     * @param context
     * @return
     */
    public static boolean isConnnected(final Context context) {
        // Stays false, so the method returns false whenever the scan finds no connected network.
        boolean connnected = false;

        //首先取得 连接网络 的 系统服务
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                .CONNECTIVITY_SERVICE);
        // A null service or a null array skips the scan and ends in the toast and a false result.
        if (connectivityManager != null) {
            //取得网络的相关信息
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null) {
                // The first CONNECTED entry ends the scan with true; with Wi-Fi down but mobile
                // data up, the mobile entry returns true.
                for (NetworkInfo info : networkInfo) {
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        Log.e(TAG, "the net is ok");
                        return true;
                    }
                }
            }
        }
        // Reached only when no network is connected. The toast is shown from the main thread, so
        // the network helpers below may call this from a background thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "网络连接失败", Toast.LENGTH_SHORT).show();
            }
        });
        return connnected;
    }

    /**
     * Blocks while downloading, so callers must be off the main thread. A non-200 status skips the
     * read loop and returns an empty array, not null.
     */
    public static byte[] getData(String iamgeURL) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(iamgeURL);
        httpGet.addHeader("Accept", "application/vnd.LtApi.v2+json");
        httpGet.addHeader("Content-Type", "application/json");
        ByteArrayOutputStream bOut = new ByteArrayOutputStream();
        try {
            //响应了就拿出实体
            HttpResponse execute = httpClient.execute(httpGet);
            if (execute.getStatusLine().getStatusCode() == HttpStatus
                    .SC_OK) {
                //得到响应实体，拿出内容
                InputStream inputStream = execute.getEntity().getContent();
                int len = -1;
                // The body is copied 1024 bytes at a time; a 2500-byte body takes reads of 1024,
                // 1024 and 452 bytes before read returns -1.
                byte[] bt = new byte[1024];
                //循环读出内容写入out，得到二进制的数组
                while ((len = inputStream.read(bt)) != -1) {
                    //每读一次就写一次
                    bOut.write(bt, 0, len);
                    bOut.flush();
                }
            }
            // toByteArray copies the buffer before finally closes the stream, so the returned
            // array is unaffected by the close.
            return bOut.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bOut != null) {
                try {
                    bOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when the request or read threw.
        return null;
    }

    /**
     * 拿到服务器返回的结果
     *
     * @param strUrl
     * @param context
     * @return
     */
    public static JSONObject getResponseForGet(String strUrl, Context context) {

        // When offline, the caller gets null and the user sees the toast; no request is made.
        boolean connnected = isConnnected(context);
        if (connnected) {
            return getResponseForGet(strUrl);
        }
        return null;
    }

    /**
     * 拿到服务器返回的结果
     *
     * @param strUrl
     * @return
     */
    public static JSONObject getResponseForGet(String strUrl) {
        HttpGet httpRequest = new HttpGet(strUrl);
        httpRequest.addHeader("Accept", "application/vnd.LtApi.v2+json");
        httpRequest.addHeader("Content-Type", "application/json");
        // The request blocks in getRespose, so this must run off the main thread.
        return getRespose(httpRequest);
    }

    /**
     * 拿到服务器返回的结果
     *
     * @param market_uri
     * @param nameValuePairs
     * @return
     */
    public static JSONObject getResponseForPost(String market_uri, List<NameValuePair> nameValuePairs, Context context) {

        boolean connnected = isConnnected(context);
        if (connnected) {
            return getResponseForPost(market_uri, nameValuePairs);
        }
        return null;
    }

    /**
     * 拿到服务器返回的结果
     *
     * @param market_uri
     * @param nameValuePairs
     * @return
     */
    public static JSONObject getResponseForPost(String market_uri, List<NameValuePair> nameValuePairs) {
        JSONObject json = null;
        // A null or empty URL returns null before any request is built or sent.
        if (null == market_uri || "".equals(market_uri)) {
            return null;
        }
        HttpPost request = new HttpPost(market_uri);
        request.addHeader("Accept", "application/vnd.LtApi.v2+json");
        // Matches the UrlEncodedFormEntity body set below, unlike the JSON content type used for
        // GET.
        request.addHeader("Content-Type", "application/x-www-form-urlencoded");

        try {
            // If building the form entity throws UnsupportedEncodingException, no request is sent
            // and json stays null.
            request.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            json = getRespose(request);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * 得到响应
     *
     * @param request
     * @return
     */
    public static JSONObject getRespose(HttpUriRequest request) {

        JSONObject json = null;
        String ret = "";
        try {
            // A new client is created per call, so no connection state is shared between requests.
            HttpResponse response = new DefaultHttpClient().execute(request);
            //判断网络连接是否成功 成功的返回码是200
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()) {
                ret = EntityUtils.toString(response.getEntity());
                Log.i(TAG, "results=" + ret);
                // The body must be a JSON object; an array or plain text throws JSONException and
                // yields null.
                json = new JSONObject(ret);
                return json;
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Null stands for a non-200 status, a protocol or I/O failure, or an unparsable body
        // alike.
        return null;
    }
}
