/*
 * Opens the full-screen picture pager at the page the image pager currently shows, passing the
 * picture count as size, with a scale animation. The picture list must be non-null when this runs.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.suncaigou.R;

class GoodDetailGalleryListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailGalleryListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = activity.imagePager.getCurrentItem();
        Intent intent = new Intent(activity,
                FullScreenViewPagerActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("size", activity.goodDetailModel.goodDetail.getPictures().size());
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.my_scale_action,
                R.anim.my_scale_action);
    }

}
