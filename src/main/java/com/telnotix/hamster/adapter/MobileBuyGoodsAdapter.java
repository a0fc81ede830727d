/*
 * Shows mobile-only goods in the shared row, with the name as title and the mobile price as text;
 * the list can be swapped.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;

import com.telnotix.hamster.model.GoodsItem;

import java.util.ArrayList;

/**
 * A row per mobile-only goods: its name and its mobile price.
 */
public class MobileBuyGoodsAdapter extends RowAdapter<GoodsItem> {

    public MobileBuyGoodsAdapter(Context context, ArrayList<GoodsItem> goodsList) {
        super(context, goodsList);
    }

    public void setGoodsList(ArrayList<GoodsItem> goodsList) {
        // The list is only replaced here; the caller must call notifyDataSetChanged for the list
        // view to redraw.
        list = goodsList;
    }

    @Override
    void bind(View row, GoodsItem goods) {
        setText(row, goods.getName(), goods.getMobileBuyPrice());
    }
}
