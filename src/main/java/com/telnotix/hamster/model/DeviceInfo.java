/*
 * A single shared instance that builds a new JSON object on each call, naming the OS as android
 * and giving its release version.
 */
package com.telnotix.hamster.model;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "device" part of every request.
 */
public class DeviceInfo {

    private static final DeviceInfo instance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return instance;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("os", "android");
        // The user-visible Android release string from Build.VERSION.
        json.put("os_version", Build.VERSION.RELEASE);
        return json;
    }
}
