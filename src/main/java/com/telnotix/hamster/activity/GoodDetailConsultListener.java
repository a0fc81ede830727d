/*
 * Opens the consult screen for the shown goods, passing type goods_consult plus the goods name,
 * shop price and id as extras. The goods_img extra is added only when the goods has at least one
 * picture, using the first picture's thumbnail; a null or empty picture list leaves it out.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.view.View;

import com.ecmoban.android.suncaigou.R;

class GoodDetailConsultListener implements View.OnClickListener {

    final GoodDetailActivity activity;

    GoodDetailConsultListener(GoodDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ConsultActivity.class);
        intent.putExtra("type", "goods_consult");
        intent.putExtra("goods_title", activity.goodDetailModel.goodDetail.getGoodsName());
        intent.putExtra("goods_price", activity.goodDetailModel.goodDetail.getShopPrice());
        intent.putExtra("goods_id", activity.goodDetailModel.goodsId);
        if (activity.goodDetailModel.goodDetail.getPictures()==null||activity.goodDetailModel.goodDetail.getPictures().size() == 0){
            // do nothing
        }else {
            intent.putExtra("goods_img", activity.goodDetailModel.goodDetail.getPictures().get(0).getThumb());
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);

    }

}
