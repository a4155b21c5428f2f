/*
 * Shows a web page in an in-app WebView. The page address comes from the "url" extra of the
 * launching Intent and the toolbar title from its "title" extra. JavaScript is enabled and the
 * cache is bypassed. Each time a page finishes loading, the native side calls the page's
 * actionFromNativeWithParam function with a fixed string. The back button only finishes the
 * screen.
 */
package com.renrenex.supplierflowers.farmer.activity.h5;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.farmer.activity.base.BaseActivity;
import com.renrenex.supplierflowers.view.WebViewEx;

public class Html5Activity extends BaseActivity implements View.OnClickListener {

    private LinearLayout mBack;
    private TextView mTitle;
    private WebViewEx mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html5);
        initView();


    }

    private void initView() {
        mBack = (LinearLayout) findViewById(R.id.tool_back);
        mTitle = (TextView) findViewById(R.id.tool_title);
        mBack.setOnClickListener(this);
        mWebView = (WebViewEx) findViewById(R.id.web);
        // A missing "title" extra leaves the title empty.
        mTitle.setText(getIntent().getStringExtra("title"));



        initWeb();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tool_back:
                finish();
                break;
        }

    }


    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWeb() {
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches every resource from the network and ignores cached copies.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不加载缓存内容
        //Android调用JS代码
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including pages reached by links inside the
                // view, so each of them receives this call.
                view.loadUrl("javascript:actionFromNativeWithParam('come from Native')");
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url") );
    }
}
