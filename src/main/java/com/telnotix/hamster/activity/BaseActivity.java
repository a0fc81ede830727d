package com.telnotix.hamster.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

/**
 * The app's screens: each has its resources at hand.
 */
public class BaseActivity extends Activity {

	public Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resources = getResources();
	}
}
