/*
 * Opens the seller's shop list from the goods detail screen, passing the model's seller id as
 * sellerid, with a right-slide transition.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.suncaigou.R;

class GoodDetailShopListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailShopListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {// 商家
        Intent intent = new Intent(activity,
                ShopListActivity.class);
        intent.putExtra("sellerid", activity.goodDetailModel.sellerId);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);

    }

}
