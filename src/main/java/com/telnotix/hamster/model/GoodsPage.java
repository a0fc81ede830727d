/*
 * Turns a reply object holding a "goods" array into a list of GoodsItem rows. The order of the
 * array is kept.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An entry of the goods list, or a topic with its goods.
 */
public class GoodsPage {

    private ArrayList<GoodsItem> goodsItems = new ArrayList<GoodsItem>();

    public static GoodsPage fromJson(JSONObject json) {
        // A null object gives a null page, not an empty one, so callers must check the result.
        if (json == null) {
            return null;
        }
        GoodsPage page = new GoodsPage();
        JSONArray goods = json.optJSONArray("goods");
        for (int i = 0; goods != null && i < goods.length(); i++) {
            page.goodsItems.add(GoodsItem.fromJson(goods.optJSONObject(i)));
        }
        return page;
    }

    public ArrayList<GoodsItem> getGoodsItems() {
        return goodsItems;
    }
}
