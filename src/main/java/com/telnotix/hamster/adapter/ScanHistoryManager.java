/*
 * Appends scan records, each with its content and type, to a JSON list stored under the "records"
 * key. Every add reads the whole list, extends it and writes it back.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnotix.hamster.model.ScanRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The scan history, kept on the device as a JSON list in the "scan_history" preferences.
 */
public class ScanHistoryManager {

    private final SharedPreferences preferences;

    private ScanHistoryManager(Context context) {
        preferences = context.getSharedPreferences("scan_history", Context.MODE_PRIVATE);
    }

    /**
     * Each call returns a new object, but all of them use the same preferences file, so records
     * add up across instances.
     */
    public static ScanHistoryManager getInstance(Context context) {
        return new ScanHistoryManager(context);
    }

    public void addRecord(ScanRecord record) {
        try {
            // "[]" is the default when nothing is stored yet.
            JSONArray records = new JSONArray(preferences.getString("records", "[]"));
            JSONObject json = new JSONObject();
            json.put("content", record.getContent());
            json.put("type", record.getType());
            // Added at the end with no duplicate check and no size limit.
            records.put(json);
            // apply writes in the background and reports no error.
            preferences.edit().putString("records", records.toString()).apply();
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the old list is kept.
            e.printStackTrace();
        }
    }
}
