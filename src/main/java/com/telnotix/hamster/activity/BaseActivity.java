/*
 * Base screen that keeps the Resources in a public field for subclasses and wires the shared top
 * bar. The title text and back view are looked up by id, so initTopBar only works after
 * setContentView has set a layout that holds them.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ecmoban.android.suncaigou.R;

/**
 * The app's screens: each has its resources at hand.
 */
public class BaseActivity extends Activity {

	public Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only after super.onCreate, so subclasses must call super.onCreate before they read
		// resources.
		resources = getResources();
	}

	/**
	 * Shows the title in the top bar, whose back view closes the screen.
	 */
	void initTopBar(CharSequence title) {
		((TextView) findViewById(R.id.top_view_text)).setText(title);
		// Back closes this screen and returns to the one below it.
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
