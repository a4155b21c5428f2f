/*
 * Sends the app's server requests through OkHttp, always asynchronously: form POSTs, plain GETs, a
 * multipart image upload and a download GET, each handing its response to the caller's Callback on
 * OkHttp's worker threads. Every request builds a new OkHttpClient with its own cookie jar and
 * stores it in the shared okHttpClient field, so cancelAllHttp reaches only the most recent
 * client. Cookies move between two stores: the static cookieStore map, read back only through
 * urlKey, and the list kept by MyApplication, which the tagged POST variant fills and the other
 * POST, upload and download jars send. The public methods build a form body and choose a loader.
 */
package com.renrenex.supplierflowers.http;

import com.renrenex.supplierflowers.application.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.xutils.common.util.LogUtil;

public class Http {

    /**
     * Timeouts in seconds for connect, read and write, applied to every client built here except
     * the client that sends the upload.
     */
    private static final int CONNECT_TIMEOUT = 10;
    private static final int READ_TIMEOUT = 20;
    private static final int WRITE_TIMEOUT = 15;

    /**
     * Shared across all clients and OkHttp threads, so every access is wrapped in synchronized on
     * the map itself; it gains one entry per distinct response URL that sets cookies and is never
     * cleared here.
     */
    private static final HashMap<okhttp3.HttpUrl,List<Cookie>> cookieStore = new HashMap<okhttp3.HttpUrl,List<Cookie>>();

    /**
     * First URL recorded by the untagged POST or download jar; the GET jar sends whatever cookies
     * are stored under this one key, whichever URL it is requesting.
     */
    private static okhttp3.HttpUrl urlKey;
    private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Replaced by each loader with the client it just built; cancelAllHttp reads it, and it stays
     * null until the first request.
     */
    private static OkHttpClient okHttpClient;

    /**
     * POSTs params to url and returns the enqueued Call, which the caller may cancel; the response
     * arrives through callback. Its jar records response cookies in cookieStore and claims urlKey
     * if it is unset, but what it sends is MyApplication's list.
     */
    private static Call loadData(String url,  RequestBody params, Callback callback) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The build() ending this chain creates a client that is discarded; the three timeouts
        // stay on builder and take effect when it is built again after the cookie jar is attached.
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        builder.cookieJar(new CookiesManager() {
            @Override
            public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                synchronized (cookieStore) {
                    cookieStore.put(url,cookies);
                    if (urlKey==null){
                        urlKey = url;
                    }
                }

            }
            @Override
            public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {
                //每次请求都要把cookies信息放入请求头

                MyApplication.getInstance();
                List<Cookie> cookies = MyApplication.getCookieStore();
                if (cookies!=null){
                    LogUtil.i(" 发送 -- cookies === "+cookies.size());
                }
                // OkHttp uses the returned list directly, so a null store becomes an empty list
                // and the request goes out without a Cookie header.
                return cookies==null?new ArrayList<Cookie>():cookies;
            }
        });

        okHttpClient = builder.build();

        Request request = new Request.Builder().url(url)
                .post(params)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once; success or failure is reported later on an OkHttp worker
        // thread.
        call.enqueue(callback);
        return call;
    }



    /**
     * Same POST as the variant above except for its jar, which leaves urlKey alone and hands each
     * received cookie list to MyApplication, so after a response sets cookies, the other POST,
     * upload and download requests send them.
     */
    private static Call loadData(String url , String tag,  RequestBody params, Callback callback) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();



        builder.cookieJar(new CookiesManager() {


            @Override
            public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                synchronized (cookieStore) {
                    cookieStore.put(url,cookies);
                }
                if (cookies!=null){
                    LogUtil.i("  获取cookies   -- cookies === "+cookies.size());
                }

                LogUtil.i("  获取cookies   -- cookies === "+cookies.size());
                // Passes this response's cookies to MyApplication, where the loaders' jars read
                // them back through getCookieStore.
                MyApplication.getInstance().setCookieStore(cookies);
            }

            @Override
            public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {

                MyApplication.getInstance();
                List<Cookie> cookies = MyApplication.getCookieStore();
                return cookies==null?new ArrayList<Cookie>():cookies;
            }
        });

        okHttpClient = builder.build();


        Request request = new Request.Builder().url(url)
                .post(params)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }



    /**
     * GET without a body, returned as an enqueued Call. Its jar sends the cookieStore entry under
     * urlKey instead of MyApplication's list, so no cookies go out until an untagged POST or
     * download response has set urlKey; before that, get(null) finds no entry and the empty list
     * is sent.
     */
    private static Call loadData(String url,  Callback callback) {


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();



        // The jar and the timeouts are on the same builder here, so this client carries both.
        okHttpClient = builder
                .cookieJar(new CookiesManager() {
                    @Override
                    public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                        synchronized (cookieStore) {
                            cookieStore.put(url,cookies);
                        }

                    }

                    @Override
                    public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {
                        //每次请求都要把cookies信息放入请求头

                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(urlKey);
                        }
                        return cookies==null?new ArrayList<Cookie>():cookies;
                    }
                })
                .build();

        Request request = new Request.Builder().url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * 传一个文件   and 其他参数
     *
     * @param imgUrl
     * @param url
     * @param number
     * @param type
     * @param callback
     */
    private static void uploadImg(String imgUrl, String url, String number, String type, Callback callback) {
        // Uploads the file at imgUrl as a multipart form POST along with number, type and the
        // device id. The request is sent by the client assigned just before newCall; its jar sends
        // MyApplication's cookies, and because it comes from a fresh builder it uses OkHttp's
        // default timeouts, not the constants above.
        OkHttpClient.Builder builderOK = new OkHttpClient.Builder();
        builderOK.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookiesManager() {
                    @Override
                    public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                        synchronized (cookieStore) {
                            cookieStore.put(url,cookies);
                        }

                    }

                    @Override
                    public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {
                        //每次请求都要把cookies信息放入请求头

                        List<Cookie> cookies;
                        synchronized (cookieStore) {
                            cookies = cookieStore.get(urlKey);
                        }

                        return cookies==null?new ArrayList<Cookie>():cookies;
                    }
                })
                .build();
        //创建RequestBody对象
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // The file is not opened here; RequestBody.create streams it when the body is written, so
        // a missing or unreadable path is reported through the callback's failure path.
        File f = new File(imgUrl);

        LogUtil.i(" ===================  f.getPath() "+f.getPath());
        LogUtil.i(" ===================  f.getName "+f.getName());
        if (f != null) {
            // Part order is file, number, type, deviceId; the file goes under the field name file
            // with its own name and is typed image/png whatever its real format.
            builder.addFormDataPart("file", f.getName(), RequestBody.create(MEDIA_TYPE_PNG, f));
            builder.addFormDataPart("number", number);
            builder.addFormDataPart("type", type);
            builder.addFormDataPart("deviceId", MyApplication.getInstance().getDeviceId_2());
        }


        MultipartBody requestBody = builder.build();

        LogUtil.i(" ---------------------------  requestBody.toString() "+requestBody.toString());
        List<MultipartBody.Part> parts = requestBody.parts();

        for (int i = 0; i < parts.size(); i++) {
            LogUtil.i(" -----------------------------   "+parts.get(i).body().toString());
        }
        //构建Request对象
        Request request = new Request.Builder().url(url).post(requestBody).build();


        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(new CookiesManager() {
                    @Override
                    public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                        synchronized (cookieStore) {
                            cookieStore.put(url,cookies);
                        }

                    }

                    @Override
                    public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {
                        //每次请求都要把cookies信息放入请求头
                        MyApplication.getInstance();
                        List<Cookie> cookies = MyApplication.getCookieStore();
                        return cookies==null?new ArrayList<Cookie>():cookies;
                    }
                })
                .build();

        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(callback);
    }

    /**
     * Cancels queued and running calls on the most recently built client only; each earlier client
     * has its own dispatcher, and its calls continue. Needs at least one request made first, since
     * the field starts null.
     */
    public static void cancelAllHttp() {
        okHttpClient.dispatcher().cancelAll();
    }


    /**
     * Starts a GET for url with the same cookie behaviour as the untagged POST (records cookies
     * and urlKey, sends MyApplication's list) and returns the Call; the callback receives the raw
     * response.
     */
    public static Call downloadData(String url, String filePath, String fileName, Callback callback) {
        File file = new File(filePath, fileName);



        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)//设置连接超时时间
                .build();

        builder.cookieJar(new CookiesManager() {
            @Override
            public void saveFromResponse(okhttp3.HttpUrl url, List<Cookie> cookies) {

                synchronized (cookieStore) {
                    cookieStore.put(url,cookies);
                    if (urlKey==null){
                        urlKey = url;
                    }
                }

            }
            @Override
            public List<Cookie> loadForRequest(okhttp3.HttpUrl url) {
                //每次请求都要把cookies信息放入请求头

                MyApplication.getInstance();
                List<Cookie> cookies = MyApplication.getCookieStore();
                if (cookies!=null){
                    LogUtil.i(" 发送 -- cookies === "+cookies.size());
                }
                return cookies==null?new ArrayList<Cookie>():cookies;
            }
        });

        okHttpClient = builder.build();

        Request request = new Request.Builder().url(url)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(callback);
        return call;
    }



/*--------------------------------下面RequestBody的实际应用------------------------------------------------------*/

    public static Call downloadApk(String url,  String filePath, String fileName, Callback callback){
        Call call = downloadData(url, filePath, fileName, callback);
        return call;
    }


    public static void testIsSuccess(String url, Callback callback) {

        // Uses the GET loader, so it sends the cookies stored under urlKey, not MyApplication's
        // list.
        loadData(url, callback);
    }


    //第一次登录
    public static void loginFirst(String url,String userName, String code, String deviceId, String registration, Callback callback) {
        // FormBody rejects null names and values, so every argument must be non-null; registration
        // goes out as registerId.
        RequestBody requestBody = new FormBody.Builder()
                .add("username", userName)
                .add("code", code)
                .add("deviceId", deviceId)
                .add("registerId", registration)
                .build();


        // The untagged loader stores response cookies in cookieStore and urlKey but does not pass
        // them to MyApplication.
        loadData(url, requestBody, callback);
    }
    //第二次登录
    public static void loginSecond(String url,String deviceId, String sign, Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", deviceId)
                .add("sign", sign)
                .build();


        loadData(url, requestBody, callback);
    }

    public static void getVersionName(String url,Callback callback) {
        loadData(url, callback);
    }

    /**
     * Posts only the device id taken from MyApplication; Submit_Complete_data, REal_check and
     * get_Idenfity_ send the identical body and differ only in the url passed in.
     */
    public static void get_Complete_data(String url, Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", MyApplication.getInstance().getDeviceId_2())
                .build();

        loadData(url, requestBody, callback);

    }

    public static void Submit_Complete_data(String url, Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", MyApplication.getInstance().getDeviceId_2())
                .build();

        loadData(url, requestBody, callback);

    }

    public static void REal_check(String url, Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", MyApplication.getInstance().getDeviceId_2())
                .build();

        loadData(url, requestBody, callback);
    }

    public static void get_Idenfity_(String url, Callback callback) {
        RequestBody requestBody = new FormBody.Builder()
                .add("deviceId", MyApplication.getInstance().getDeviceId_2())
                .build();

        loadData(url, requestBody, callback);
    }



    public static void get_REgist_Account(String url, String phone, String identify, String pass, Callback callback) {
        // Adds a fixed APP field of Android ahead of the caller's phone, identify and pass values
        // and the device id.
        RequestBody requestBody = new FormBody.Builder()
                .add("APP", "Android")
                .add("phone", phone)
                .add("identify", identify)
                .add("pass", pass)
                .add("deviceId", MyApplication.getInstance().getDeviceId_2())
                .build();

        loadData(url, requestBody, callback);
    }
}
