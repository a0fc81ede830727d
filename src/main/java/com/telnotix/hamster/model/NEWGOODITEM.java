/*
 * Parses one cart group into its list of GOODS_LIST entries, one per element of "goods_list".
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A group of the cart: the goods of one seller.
 */
public class NEWGOODITEM {

    private ArrayList<GOODS_LIST> goodslist = new ArrayList<GOODS_LIST>();

    public static NEWGOODITEM fromJson(JSONObject json) throws JSONException {
        NEWGOODITEM item = new NEWGOODITEM();
        // getJSONArray and getJSONObject throw JSONException when "goods_list" is missing or an
        // element is not an object, so a malformed group fails the whole parse.
        JSONArray goods = json.getJSONArray("goods_list");
        for (int i = 0; i < goods.length(); i++) {
            item.goodslist.add(GOODS_LIST.fromJson(goods.getJSONObject(i)));
        }
        return item;
    }

    public ArrayList<GOODS_LIST> getGoodslist() {
        return goodslist;
    }
}
