/*
 * Reads an address's id and default flag from server JSON, through fromJson only; the fields have
 * no setters.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A delivery address of the user. A default flag of 1 marks the default address.
 */
public class AddressModel {

    private int id;
    private int defaultFlag;

    public static AddressModel fromJson(JSONObject json) {
        AddressModel address = new AddressModel();
        // optInt gives 0 for a missing or non-numeric value, so a missing flag reads as not
        // default.
        address.id = json.optInt("id");
        address.defaultFlag = json.optInt("default_address");
        return address;
    }

    public int getId() {
        return id;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }
}
