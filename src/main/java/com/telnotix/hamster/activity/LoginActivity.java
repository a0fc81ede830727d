/*
 * Sign-in form built on the generic form layout, with the second field shown for the password.
 * Submit passes both texts and a main-thread Handler to SessionManager.signIn. When the handler
 * gets message 1, it stores the uid and closes the screen; any other message shows a failure toast
 * and keeps the form open.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.order.SessionManager;
import com.telnotix.component.view.CustomToast;
import com.telnotix.hamster.model.LoginUser;
import com.ecmoban.android.suncaigou.R;

/**
 * Signs the user in. The uid goes into the "userInfo" preferences, which the sign-in gates read.
 */
public class LoginActivity extends BaseActivity {

	private EditText nameEdit, passwordEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTopBar(resources.getString(R.string.login));
		nameEdit = (EditText) findViewById(R.id.form_first);
		nameEdit.setHint(R.string.login_name);
		passwordEdit = (EditText) findViewById(R.id.form_second);
		passwordEdit.setHint(R.string.login_password);
		passwordEdit.setVisibility(View.VISIBLE);
		TextView submit = (TextView) findViewById(R.id.form_submit);
		submit.setText(R.string.login);
		// Built on the main thread, so handleMessage runs there and may touch views.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 1) {
					// The uid is read from the LoginUser singleton, so it must already be filled
					// when message 1 arrives; apply writes the preferences in the background.
					getSharedPreferences("userInfo", MODE_PRIVATE).edit()
							.putString("uid", LoginUser.getInstance().uid).apply();
					finish();
				} else {
					new CustomToast(LoginActivity.this, R.string.login_failed).show();
				}
			}
		};
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The handler goes with the request, and it is the only way the result comes back
				// here.
				SessionManager.getInstance().signIn(nameEdit.getText().toString(),
						passwordEdit.getText().toString(), handler);
			}
		});
	}
}
