/*
 * Checks the mobile number typed on the get-password screen and, if it passes the activity's
 * static check, asks the password model to send a code and shows the progress dialog. A failing
 * number instead gets a centered toast, which is also stored in the activity's toast field.
 */
package com.telnotix.hamster.activity;

import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.CustomToast;
import com.ecmoban.android.suncaigou.R;

class GetPasswordSubmitListener implements View.OnClickListener {


    final GetPasswordActivity activity;

    GetPasswordSubmitListener(GetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String num = activity.mobileEdit.getText().toString();
        boolean valid = GetPasswordActivity.isMobileNumber(num);
        if (!valid) {
            // An empty entry gets its own message and returns at once; a non-empty but malformed
            // number gets a second message.
            if (num == null || num.isEmpty()) {
                activity.toast = new CustomToast(activity, activity.resources.getString(R.string.register_num_null));
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();
                return;
            } else {
                activity.toast = new CustomToast(activity, activity.resources.getString(R.string.register_num_format));
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toast.show();

            }
        } else if (valid) {
            // If the model has no context, nothing is requested and no dialog appears; otherwise
            // the number is sent under the key mobile.
            if (activity.passwordModel.context != null) {
                activity.passwordModel.requestCode("mobile", num);
                activity.progressDialog.show();
            }
        }
    }
}
