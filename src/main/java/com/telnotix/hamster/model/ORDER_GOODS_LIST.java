/*
 * Reads the goods id, name and order id of one goods awaiting a comment from its JSON entry. Each
 * is kept as text.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A goods of an order that is still to be commented on.
 */
public class ORDER_GOODS_LIST {

    private String goods_id;
    private String goods_name;
    private String order_id;

    /**
     * optString gives an empty string for any missing key, so the ids can be empty but never null.
     */
    public static ORDER_GOODS_LIST fromJson(JSONObject json) {
        ORDER_GOODS_LIST goods = new ORDER_GOODS_LIST();
        goods.goods_id = json.optString("goods_id");
        goods.goods_name = json.optString("goods_name");
        goods.order_id = json.optString("order_id");
        return goods;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getOrder_id() {
        return order_id;
    }
}
