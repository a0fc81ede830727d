/*
 * Handles the buy-now button on the goods detail screen. With no stored uid the user is sent to
 * the login screen with a centered toast; a logged-in user gets the spec dialog and the activity
 * is marked as a buy-now flow.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.CustomToast;
import com.ecmoban.android.suncaigou.R;

class GoodDetailBuyListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    final Resources resources;

    GoodDetailBuyListener(GoodDetailActivity activity, Resources resources) {
        this.activity = activity;
        this.resources = resources;
    }

    @Override
    public void onClick(View v) {
        // A missing uid key defaults to the empty string, so both an absent and a blank uid count
        // as logged out.
        if (activity.sharedPreferences.getString("uid", "").equals("")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.push_buttom_in,R.anim.push_buttom_out);
            String noLoginString = resources.getString(R.string.no_login);
            CustomToast toast = new CustomToast(activity, noLoginString);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            activity.showSpecDialog();
            // GoodDetailHandler reads isBuyNow when a cart is created, to fetch addresses instead
            // of showing the added-to-cart toast.
            activity.isBuyNow = true;
        }
    }

}
