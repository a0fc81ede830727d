/*
 * WebView client for the goods detail screen; it keeps the activity but only overrides URL
 * loading, and returning true marks each URL as handled once it is loaded into the view.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView
 */
class GoodDetailWebViewClient extends WebViewClient {

    final GoodDetailActivity activity;

    GoodDetailWebViewClient(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边

        view.loadUrl(url);
        return true;
    }
}
