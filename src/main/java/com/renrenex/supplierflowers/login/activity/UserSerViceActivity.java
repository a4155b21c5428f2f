/*
 * Shows the user service agreement in a WebView below a title bar with a back button. onCreate
 * sets the layout, then initTitle sets the title and back click, initView finds the WebView, and
 * initData configures it, loads the page and attaches both client classes. The chrome client turns
 * JavaScript alerts into toasts. The view client falls back to a bundled asset page on load errors
 * and cancels loads on certificate errors.
 */
package com.renrenex.supplierflowers.login.activity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrenex.supplierflowers.R;
import com.renrenex.supplierflowers.base.BaseFragmentActivity;

public class UserSerViceActivity extends BaseFragmentActivity {
    private RelativeLayout title_back;
    private TextView title_txt;
    private WebView user_service_wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_service);
        initTitle();
        initView();
        initData();
    }

    private void initTitle() {
        title_back = (RelativeLayout) findViewById(R.id.title_back);
        title_txt = (TextView) findViewById(R.id.title_txt);
        title_txt.setText("用户服务协议");
        title_back.setOnClickListener(this);

    }

    private void initView() {
        user_service_wv = (WebView) findViewById(R.id.user_service_wv);
    }

    private void initData() {
        user_service_wv.getSettings().setDefaultTextEncodingName("utf-8");
        user_service_wv.getSettings().setJavaScriptEnabled(true);
        // Alpha 0 makes the WebView fully transparent, so the layout's background shows through.
        user_service_wv.setBackgroundColor(Color.argb(0, 0, 0, 0));

        user_service_wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //同样地，也可以让整个页面自动适应屏幕的大小 根据是否全屏显示
        user_service_wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // LOAD_NO_CACHE fetches from the network every time and ignores cached copies.
        user_service_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        user_service_wv.loadUrl("");

        user_service_wv.setWebViewClient(new myWebViewClient());
        user_service_wv.setWebChromeClient(new myWebChromeClient());
    }

    class myWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The toast text is the page URL followed directly by the alert message.
            Toast.makeText(UserSerViceActivity.this, url + message, Toast.LENGTH_LONG).show();
            // Confirming releases the page's waiting alert() call, and returning true tells the
            // WebView the alert was handled, so it shows no dialog of its own.
            result.confirm();
            return true;
        }
    }

    class myWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            //当请求网页错误时，显示本地网页
            view.loadUrl("file:///android_asset/my_order_none.html");
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling abandons the load instead of proceeding past the certificate error.
            handler.cancel();// 证书无效时不加载页面
        }
    }

    @Override
    public void onClick(View v) {
        // The back button is the only view routed here, and it closes the screen.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
