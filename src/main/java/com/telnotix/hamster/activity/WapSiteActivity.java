/*
 * Opens the URL given in the launchUrl extra in a WebView, and shows that same URL as the title.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ecmoban.android.suncaigou.R;

/**
 * The in-app browser: shows the page that the launchUrl extra names.
 */
public class WapSiteActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String url = getIntent().getStringExtra("launchUrl");
		// The raw URL is the title.
		initTopBar(url);
		WebView webView = (WebView) findViewById(R.id.web_view);
		// With a WebViewClient set, links clicked in the page load inside this WebView rather than
		// in another app.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
