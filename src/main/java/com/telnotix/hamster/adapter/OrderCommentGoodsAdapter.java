package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.activity.OrderCommentCreateActivity;
import com.telnotix.hamster.model.ORDER_GOODS_LIST;
import com.ecmoban.android.suncaigou.R;

import java.util.ArrayList;

/**
 * A row per goods still to comment on. Its button opens the comment screen for request 1.
 */
public class OrderCommentGoodsAdapter extends BaseAdapter {

    private final Context context;
    public ArrayList<ORDER_GOODS_LIST> goodsList;

    public OrderCommentGoodsAdapter(Context context, ArrayList<ORDER_GOODS_LIST> goodsList) {
        this.context = context;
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
        final ORDER_GOODS_LIST goods = goodsList.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(goods.getGoods_name());
        View button = convertView.findViewById(R.id.item_button);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderCommentCreateActivity.class);
                intent.putExtra("order_id", goods.getOrder_id());
                intent.putExtra("goods_id", goods.getGoods_id());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        return convertView;
    }
}
