/*
 * Password reset through a web page: the shop's page at the server URL plus PASSWORD_PAGE is
 * loaded into the screen's WebView. The title is set directly rather than through initTopBar, so
 * the back view gets GetPasswordOldCloseListener instead of a plain finish.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.telnotix.component.order.MessageTypes;
import com.telnotix.config.AppConfig;
import com.ecmoban.android.suncaigou.R;

/**
 * The shop's own reset-password page, in a WebView.
 */
public class GetPasswordOldActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.get_password);
		findViewById(R.id.top_view_back).setOnClickListener(new GetPasswordOldCloseListener(this));
		WebView webView = (WebView) findViewById(R.id.web_view);
		webView.setWebViewClient(new GetPasswordOldWebViewClient(this));
		// The page address is the configured server URL followed by the PASSWORD_PAGE path.
		webView.loadUrl(AppConfig.getServerUrl() + MessageTypes.PASSWORD_PAGE);
	}
}
