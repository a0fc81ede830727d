package com.ecmoban.android.suncaigou;

import android.app.Activity;

/**
 * The pushed messages.
 */
public class PushActivity extends Activity {
}
