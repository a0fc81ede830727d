/*
 * Wraps the JSON of a goods detail reply and serves its fields on demand. The rank price and
 * picture lists are parsed once, in fromJson, while every other getter reads the stored object at
 * call time.
 */
package com.telnotix.hamster.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The detail of a goods. Strings are never null and lists are never null.
 */
public class GoodDetail {

    /**
     * Starts as an empty object, so a detail built without fromJson answers empty strings and
     * zeros.
     */
    private JSONObject json = new JSONObject();
    private ArrayList<SpecValue> rankPrices = new ArrayList<SpecValue>();
    private ArrayList<PHOTO> pictures = new ArrayList<PHOTO>();

    /**
     * The reply object is kept by reference, not copied, and backs every scalar getter.
     */
    public static GoodDetail fromJson(JSONObject json) {
        GoodDetail detail = new GoodDetail();
        detail.json = json;
        JSONArray ranks = json.optJSONArray("rank_prices");
        // A missing or non-array "rank_prices" leaves the list empty instead of failing. The same
        // holds for "pictures" below.
        for (int i = 0; ranks != null && i < ranks.length(); i++) {
            detail.rankPrices.add(SpecValue.fromJson(ranks.optJSONObject(i)));
        }
        JSONArray photos = json.optJSONArray("pictures");
        for (int i = 0; photos != null && i < photos.length(); i++) {
            detail.pictures.add(PHOTO.fromJson(photos.optJSONObject(i)));
        }
        return detail;
    }

    /**
     * Like the other string getters, this returns an empty string when the key is absent.
     */
    public String getId() {
        return json.optString("id");
    }

    public String getGoodsName() {
        return json.optString("goods_name");
    }

    public String getShopPrice() {
        return json.optString("shop_price");
    }

    public String getMarketPrice() {
        return json.optString("market_price");
    }

    public String getPromotePrice() {
        return json.optString("promote_price");
    }

    public String getFormattedPromotePrice() {
        return json.optString("formated_promote_price");
    }

    public String getMobileBuyPrice() {
        return json.optString("mobile_buy_price");
    }

    /**
     * optInt yields 0 when "collected" is missing or not a number.
     */
    public int getCollected() {
        return json.optInt("collected");
    }

    public String getFreeShipping() {
        return json.optString("free_shipping");
    }

    public String getGoodsNumber() {
        return json.optString("goods_number");
    }

    public String getActivityType() {
        return json.optString("activity_type");
    }

    public String getStartTime() {
        return json.optString("start_time");
    }

    public String getEndTime() {
        return json.optString("end_time");
    }

    public ArrayList<SpecValue> getRankPrices() {
        return rankPrices;
    }

    public ArrayList<PHOTO> getPictures() {
        return pictures;
    }
}
