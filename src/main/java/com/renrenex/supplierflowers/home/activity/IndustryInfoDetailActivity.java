/*
 * Shows the detail of one item picked by the "ID" extra, either an agricultural-technology entry
 * (when the "from" extra is 1001) or an industry information entry (any other value). onCreate
 * binds the title bar and views, then posts one request with the session cookie and device
 * headers. On a successful response the JSON is parsed with the inherited gson, and the item's
 * outside URL decides the display: an empty URL hides the web frame and keeps the text layout,
 * while a non-empty one hides the text layout and loads the page in a WebView built at runtime
 * inside the frame. onDestroy removes and destroys that WebView if one was made.
 */
package com.renrenex.supplierflowers.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.application.MyApplication;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;
import com.renrenex.supplierflowers.home.bean.AgriculturalDetailBean;
import com.renrenex.supplierflowers.home.bean.IndustryInfoDetailBean;
import com.renrenex.supplierflowers.http.HttpUrl;
import com.renrenex.supplierflowers.http.MyHttpUtils;
import com.renrenex.supplierflowers.myinterface.HttpCommonCallbackLitener;
import com.renrenex.supplierflowers.sharepreferences.MySharedPreferences;
import com.renrenex.supplierflowers.tools.LogUtil;
import com.renrenex.supplierflowers.tools.SetRequestHeader;
import com.renrenex.supplierflowers.url.IsSuccess;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class IndustryInfoDetailActivity extends BaseFragmentActivity {

    private TextView title_txt;
    private RelativeLayout title_back;


    /**
     * Value of the "ID" extra, sent as the "id" body parameter of whichever detail request runs.
     */
    private String id;
    /**
     * 1001 selects the agricultural request; a missing extra gives 0, which selects the
     * information request.
     */
    private int from;
    /**
     * Parsed information response, kept after the callback so the item stays reachable.
     */
    private IndustryInfoDetailBean detailBean ;


    /**
     * Holds the title, subtitle and content views; hidden when the item is shown as a web page.
     */
    private LinearLayout industru_txt_layout; //资讯文本

    private TextView industru_detail_title;
    private TextView industru_detail_info;
    private TextView industru_detail_context;
    /**
     * Container the WebView is added to; hidden when the item is shown as text.
     */
    private FrameLayout industry_detail_fl; // 网页


    /**
     * Null until LoadUrl runs, which only happens when the item has an outside URL, so onDestroy
     * checks it before tearing down.
     */
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_industry_detail);

        Intent intent = getIntent();
        id = intent.getStringExtra("ID");
        from = intent.getIntExtra("from",0);

        // Views must be bound before the request starts, because the response callbacks write into
        // these fields.
        initTitle();
        initView() ;

        if (from == 1001){
            initAgriculturalData();
        }else {
            initInfoData();
        }

    }

    /**
     * Parsed agricultural response, the counterpart of detailBean for the 1001 branch.
     */
    AgriculturalDetailBean agriculturalDetailBean ;

    private void initAgriculturalData(){
        // When offline nothing is requested and the dialog is never shown, so the screen keeps its
        // layout defaults.
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            LogUtil.show(" -------------------- id " + id);
            RequestParams params = new RequestParams(HttpUrl.ITEM_AGRICULTURALTEC_DETAIL);
            LogUtil.show("----------------" + HttpUrl.ITEM_AGRICULTURALTEC_DETAIL);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);// 设置为true ,下次请求的时候，会自动的把本地的Cookie带过去
            params.addBodyParameter("id", id + "");

            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());
            // The dialog is closed in onSuccess or onError and again in onFinished, so it is
            // closed whatever the outcome.
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    mLoadingDialog.close();

                    LogUtil.show(" json ===  农技详情   " + result);

                    // The body is parsed only when IsSuccess accepts it; a rejected result leaves
                    // the views untouched.
                    if (IsSuccess.isSuccess(result, IndustryInfoDetailActivity.this)) {

                        agriculturalDetailBean = gson.fromJson(result, AgriculturalDetailBean.class);

                        // A response without a data block changes nothing on screen.
                        if (agriculturalDetailBean.getData() != null) {
                            fillAgriculturalData(agriculturalDetailBean.getData());
                        }

                    }

                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  农技详情失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  农技详情完成   ");
                }
            });
        }
    }


    /**
     * Same rule as fillData: an empty or null outside URL means text display, anything else means
     * web display; a null item shows neither.
     */
    private void fillAgriculturalData(AgriculturalDetailBean.DataBean dataBean) {
        AgriculturalDetailBean.DataBean.ItemBean itemBean = dataBean.getItem();

        if (itemBean != null) {
            String url = itemBean.getOutsideurl();
            if (TextUtils.isEmpty(url)){
                LoadAgricualtText(itemBean);
            }else {
                LoadUrl(url);
            }
        }

    }

    /**
     * Hiding the frame leaves only the text layout visible.
     */
    private void LoadAgricualtText(AgriculturalDetailBean.DataBean.ItemBean itemBean){
        industry_detail_fl.setVisibility(View.GONE);



    }



    private void initInfoData() {
        if (MyHttpUtils.isConnnected(this)) {
            mLoadingDialog.show();
            LogUtil.show(" -------------------- id " + id);
            RequestParams params = new RequestParams(HttpUrl.INDUSTRY_INFORMATION_DETAIL);
            LogUtil.show("----------------" + HttpUrl.INDUSTRY_INFORMATION_DETAIL);
            String cookie = MySharedPreferences.getString(this, "Cookie", null);
            params.addHeader("Cookie", "JSESSIONID=" + cookie);
            params.setUseCookie(true);// 设置为true ,下次请求的时候，会自动的把本地的Cookie带过去
            params.addBodyParameter("id", id + "");

            SetRequestHeader.setRequestParamsHeaders(MyApplication.getContext(), params, MyApplication.getInstance().getDeviceId_2());
            x.http().post(params, new HttpCommonCallbackLitener() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);

                    mLoadingDialog.close();

                    LogUtil.show(" json ===  资讯详情   " + result);

                    if (IsSuccess.isSuccess(result, IndustryInfoDetailActivity.this)) {

                        detailBean = gson.fromJson(result, IndustryInfoDetailBean.class);

                        if (detailBean.getData() != null) {
                            fillData(detailBean.getData());
                        }

                    }

                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  资讯详情失败   " + ex.getMessage());
                }

                @Override
                public void onFinished() {
                    super.onFinished();
                    mLoadingDialog.close();
                    LogUtil.show(" json ===  资讯详情完成   ");
                }
            });
        }
    }


    /**
     * Example: an item with outsideurl "" goes to LoadInfoText, one with a page address goes to
     * LoadUrl.
     */
    private void fillData(IndustryInfoDetailBean.DataBean dataBean) {
        IndustryInfoDetailBean.DataBean.ItemBean itemBean = dataBean.getItem();

        if (itemBean != null) {
           String url = itemBean.getOutsideurl();
            if (TextUtils.isEmpty(url)){
                LoadInfoText(itemBean);
            }else {
                LoadUrl(url);
            }
        }

    }

    /**
     * Hides the web frame and fills the three text views from the item.
     */
    private void LoadInfoText(IndustryInfoDetailBean.DataBean.ItemBean itemBean ){
        industry_detail_fl.setVisibility(View.GONE);

        String content = itemBean.getContent();
        String title = itemBean.getTitle();
        String synopsis = itemBean.getSynopsis();
        String subtitle = itemBean.getSubtitle();
        String createTime = itemBean.getCreateTime();

        // Each text is prefixed with three spaces, giving the look of an indented first line.
        industru_detail_title.setText("   " + title);
        industru_detail_info.setText("   " + subtitle );
        industru_detail_context.setText("   " + content);
    }



    /**
     * Swaps the text layout for a freshly created WebView added to the frame, with cache, history
     * and form data cleared before the page loads.
     */
    private void LoadUrl(String URL){
        industru_txt_layout.setVisibility(View.GONE);


        mWebView = new WebView(this);
        industry_detail_fl.addView(mWebView);
        mWebView.clearCache(true);
        mWebView.clearHistory();
        mWebView.clearFormData();
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // An alpha of 0 makes the WebView transparent, so the frame's background shows behind the
        // page.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // JavaScript and DOM storage are enabled so pages that rely on scripts can render.
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.loadUrl(URL);
        // Installs myWebViewClient so link clicks, load errors and certificate errors are handled
        // by this activity.
        mWebView.setWebViewClient(new myWebViewClient());

    }

    private void initView() {
        industru_txt_layout = (LinearLayout) findViewById(R.id.industru_txt_layout);
        industru_detail_title = (TextView) findViewById(R.id.industru_detail_title);
        industru_detail_info = (TextView) findViewById(R.id.industru_detail_info);
        industru_detail_context = (TextView) findViewById(R.id.industru_detail_context);
        industry_detail_fl = (FrameLayout) findViewById(R.id.industry_detail_fl);
    }

    private void initTitle() {

        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("资讯详情");
        title_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_back:
                finish();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is detached from the frame before it is destroyed.
        industry_detail_fl.removeAllViews();

        if (mWebView != null) {
            mWebView.clearHistory();
            mWebView.clearCache(true);
            // Loading about:blank, pausing, then destroying stops the page's work; nulling the
            // field makes any later pass skip this block.
            mWebView.loadUrl("about:blank");
            mWebView.onPause();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * Keeps link navigation inside this WebView and shows a bundled page when loading fails.
     */
    class myWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps the click from leaving the app for
            // another browser.
            view.loadUrl(url);
            return true;

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // A failed load is replaced by the bundled HTML asset instead of the WebView's own
            // error page.
            view.loadUrl("file:///android_asset/my_order_none.html");
        }

        @Override
        public void onReceivedSslError(WebView arg0, SslErrorHandler handler, SslError arg2) {
            // Pages with an invalid certificate are not loaded
            handler.cancel();
        }
    }

}
