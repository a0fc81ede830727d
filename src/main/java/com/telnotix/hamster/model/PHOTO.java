/*
 * Keeps only the thumb address of one goods picture. It is read from its JSON entry.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * A picture of a goods.
 */
public class PHOTO {

    private String thumb;

    public static PHOTO fromJson(JSONObject json) {
        PHOTO photo = new PHOTO();
        photo.thumb = json.optString("thumb");
        return photo;
    }

    public String getThumb() {
        return thumb;
    }
}
