/*
 * Builds one cart goods entry from a JSON object of a group's goods_list and hands back its record
 * id and quantity as text.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A goods in the cart, with its cart record id and quantity.
 */
public class GOODS_LIST {

    private String rec_id;
    private String goods_number;

    public static GOODS_LIST fromJson(JSONObject json) {
        GOODS_LIST goods = new GOODS_LIST();
        // optString turns a missing key into an empty string, so neither field is left null.
        goods.rec_id = json.optString("rec_id");
        goods.goods_number = json.optString("goods_number");
        return goods;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getGoods_number() {
        return goods_number;
    }
}
