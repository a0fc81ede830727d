/*
 * Holds one named value of a goods. It reads the name from "rank_name" and the value from "price".
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A named value of a goods, such as the price of a user rank.
 */
public class SpecValue {

    private String name;
    private String value;

    public static SpecValue fromJson(JSONObject json) {
        SpecValue spec = new SpecValue();
        // Missing keys become empty strings, so a rank price can have an empty name or value.
        spec.name = json.optString("rank_name");
        spec.value = json.optString("price");
        return spec;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
