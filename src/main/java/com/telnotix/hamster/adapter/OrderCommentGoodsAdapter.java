/*
 * Lists goods from an order that can be commented on. Each row's button opens
 * OrderCommentCreateActivity with the goods' order_id and goods_id, for request code 1. The screen
 * that owns this adapter gets the goods_id back in onActivityResult.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telnotix.hamster.activity.OrderCommentCreateActivity;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

/**
 * A row per goods still to comment on. Its button opens the comment screen for request 1.
 */
public class OrderCommentGoodsAdapter extends RowAdapter<ORDER_GOODS_LIST> {

    /**
     * The same list object that the base class reads, kept public for the owning screen.
     */
    public ArrayList<ORDER_GOODS_LIST> goodsList;

    public OrderCommentGoodsAdapter(Context context, ArrayList<ORDER_GOODS_LIST> goodsList) {
        super(context, goodsList);
        this.goodsList = goodsList;
    }

    @Override
    void bind(View row, final ORDER_GOODS_LIST goods) {
        // Only the name is shown; the text view is set blank so a recycled row keeps no old text.
        setText(row, goods.getGoods_name(), "");
        View button = row.findViewById(R.id.item_button);
        // Set on every bind, because rows share the list_item layout with adapters that leave the
        // button alone.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be an Activity, because the cast below needs one to start a
                // screen for a result.
                Intent intent = new Intent(context, OrderCommentCreateActivity.class);
                intent.putExtra("order_id", goods.getOrder_id());
                intent.putExtra("goods_id", goods.getGoods_id());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }
}
