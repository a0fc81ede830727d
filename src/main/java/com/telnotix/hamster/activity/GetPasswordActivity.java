/*
 * Password-reset form that reuses the generic form layout: the first field becomes a phone field,
 * and the submit button gets a GetPasswordSubmitListener. PasswordModel is created with this
 * screen and registers it as its response listener, so its replies come back to onResponse. Each
 * reply closes the progress dialog and shows a toast with either the success text or the server's
 * error text.
 */
package com.telnotix.hamster.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.order.MessageTypes;
import com.telnotix.component.order.PasswordModel;
import com.telnotix.component.view.CustomToast;
import com.telnotix.hamster.model.HttpResponseListener;
import com.telnotix.hamster.model.ResponseStatus;
import com.ecmoban.android.suncaigou.R;

import org.json.JSONObject;

/**
 * Password reset: a code is sent to the mobile number typed here.
 */
public class GetPasswordActivity extends BaseActivity implements HttpResponseListener {

	EditText mobileEdit;
	CustomToast toast;
	ProgressDialog progressDialog;
	PasswordModel passwordModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form);
		initTopBar(resources.getString(R.string.get_password));
		mobileEdit = (EditText) findViewById(R.id.form_first);
		mobileEdit.setHint(R.string.mobile_hint);
		mobileEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		TextView submit = (TextView) findViewById(R.id.form_submit);
		submit.setText(R.string.send_code);
		// The listener gets this activity, so it can reach mobileEdit, progressDialog and
		// passwordModel.
		submit.setOnClickListener(new GetPasswordSubmitListener(this));
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(resources.getString(R.string.loading));
		passwordModel = new PasswordModel(this);
		// Without this registration onResponse would never be called.
		passwordModel.addResponseListener(this);
	}

	/**
	 * A mainland mobile number: 11 digits, starting with 13 to 19.
	 */
	static boolean isMobileNumber(String number) {
		// matches() tests the whole string: "13812345678" passes (1, then 3, then nine digits),
		// while "12812345678" fails on its second digit and a 12-digit number fails on length.
		return number != null && number.matches("1[3-9]\\d{9}");
	}

	@Override
	public void onResponse(String url, JSONObject json, ResponseStatus status) {
		// Compared by reference, so only a reply tagged with this very constant is handled; other
		// replies are ignored.
		if (url == MessageTypes.PASSWORD_CODE) {
			progressDialog.dismiss();
			String message = resources.getString(R.string.code_sent);
			if (status.getSucceed() != 1) {
				JSONObject error = json.optJSONObject("status");
				// On failure the error text comes from the reply's "status" object; when that
				// object is missing, the network-problem text is shown instead.
				message = error == null ? resources.getString(R.string.payment_network_problem) : error.optString("error_desc");
			}
			toast = new CustomToast(this, message);
			toast.show();
		}
	}
}
