/*
 * WebView client for the old get-password screen that loads each requested URL into the same view
 * and returns true, so the system does not handle the URL itself.
 */
package com.telnotix.hamster.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GetPasswordOldWebViewClient extends WebViewClient {

    final GetPasswordOldActivity activity;

    GetPasswordOldWebViewClient(GetPasswordOldActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
