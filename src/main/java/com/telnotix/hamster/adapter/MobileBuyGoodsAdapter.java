package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.GoodsItem;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

/**
 * A row per mobile-only goods: its name and its mobile price.
 */
public class MobileBuyGoodsAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<GoodsItem> goodsList;

    public MobileBuyGoodsAdapter(Context context, ArrayList<GoodsItem> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setGoodsList(ArrayList<GoodsItem> goodsList) {
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        GoodsItem goods = goodsList.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.item_text)).setText(goods.getMobileBuyPrice());
        return convertView;
    }
}
