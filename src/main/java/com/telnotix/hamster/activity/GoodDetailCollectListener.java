/*
 * Toggles whether the shown goods is in the user's favourites. Logged-out users are sent to login.
 * Otherwise the activity's isCollected flag picks between the model's add and delete requests,
 * both keyed by the goods id and using the loading dialog, and GoodDetailHandler updates the flag
 * when a success reply arrives.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;

import com.telnotix.component.view.CustomToast;
import com.telnotix.date.Logger;
import com.ecmoban.android.suncaigou.R;

class GoodDetailCollectListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    final Resources resources;

    GoodDetailCollectListener(GoodDetailActivity activity, Resources resources) {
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
            // isCollected is set from the loaded detail and changed only by GoodDetailHandler's
            // success replies, not here.
            if (!activity.isCollected) {
                Logger.log("collectrecid=" + activity.goodDetailModel.goodDetail.getId());
                activity.goodDetailModel.addCollect(activity.goodDetailModel.goodDetail.getId(), activity.loadingDialog);
            } else {// 删除收藏
                activity.goodDetailModel.deleteCollect(activity.goodDetailModel.goodDetail.getId(), activity.loadingDialog);
            }
        }
    }

}
