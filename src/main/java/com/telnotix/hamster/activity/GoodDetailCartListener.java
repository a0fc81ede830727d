/*
 * Handles the add-to-cart button on the goods detail screen: logged-out users, found by an empty
 * stored uid, go to login with a toast, and logged-in users get the spec dialog.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.CustomToast;
import com.ecmoban.android.suncaigou.R;

class GoodDetailCartListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    final Resources resources;

    GoodDetailCartListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        if (activity.sharedPreferences.getString("uid", "").equals("")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
            String noLoginString = resources.getString(R.string.no_login);
            CustomToast toast = new CustomToast(activity, noLoginString);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // isBuyNow is not changed here; GoodDetailHandler uses whatever value the flag holds
            // when the cart is created.
            activity.showSpecDialog();
        }
    }

}
