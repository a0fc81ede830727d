/*
 * Appends the goods just viewed to a history list stored as one JSON string under the "goods" key.
 * Each save reads, extends and rewrites the whole list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.component.order.GoodDetailModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The browsing history, kept on the device as a JSON list in the "browse_history" preferences.
 */
public class GoodDetailHistory {

    public static void save(Context context, GoodDetailModel model) {
        SharedPreferences preferences = context.getSharedPreferences("browse_history", Context.MODE_PRIVATE);
        try {
            // "[]" is the default, so the first save starts an empty list.
            JSONArray history = new JSONArray(preferences.getString("goods", "[]"));
            JSONObject goods = new JSONObject();
            goods.put("id", model.goodDetail.getId());
            goods.put("goods_name", model.goodDetail.getGoodsName());
            goods.put("shop_price", model.goodDetail.getShopPrice());
            // Appended at the end: nothing here removes duplicates or caps the length, so viewing
            // the same goods twice adds two entries.
            history.put(goods);
            preferences.edit().putString("goods", history.toString()).apply();
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the stored list stays as it was.
            e.printStackTrace();
        }
    }
}
