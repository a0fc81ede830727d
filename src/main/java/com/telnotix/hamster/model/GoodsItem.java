/*
 * Copies the four fields a goods list row shows out of one JSON goods entry. Each getter returns
 * the copied text.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A goods as lists show it.
 */
public class GoodsItem {

    private String id;
    private String name;
    private String shopPrice;
    private String mobileBuyPrice;

    /**
     * Missing keys become empty strings, so a row can show a blank name or price but never null.
     */
    public static GoodsItem fromJson(JSONObject json) {
        GoodsItem item = new GoodsItem();
        item.id = json.optString("id");
        item.name = json.optString("goods_name");
        item.shopPrice = json.optString("shop_price");
        item.mobileBuyPrice = json.optString("mobile_buy_price");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public String getMobileBuyPrice() {
        return mobileBuyPrice;
    }
}
