/*
 * Opens the shopping cart from the goods detail screen, only for a logged-in user; without a
 * stored uid it routes to login and shows a toast, as the buy and cart buttons do.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.CustomToast;
import com.ecmoban.android.suncaigou.R;

class GoodDetailCartOpenListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    final Resources resources;

    GoodDetailCartOpenListener(GoodDetailActivity activity, Resources resources) {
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
            Intent intent = new Intent(activity, ShoppingCartActivity.class);
            // Started for a result with request code 1, so the detail activity gets a result
            // callback when the cart screen finishes; the cart slides in from the right.
            activity.startActivityForResult(intent, 1);
            activity.overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    }

}
