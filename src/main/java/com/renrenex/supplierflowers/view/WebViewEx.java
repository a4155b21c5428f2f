package com.renrenex.supplierflowers.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A WebView that opens the links of its pages in itself rather than in the browser.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context) {
        super(context);
        setWebViewClient(new WebViewClient());
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWebViewClient(new WebViewClient());
    }
}
