/*
 * Adapts a list of JSON objects for the shared row layout, putting "title" in the title view and
 * "text" in the text view.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A row per item of the discovery list: its title and its text.
 */
public class FindListAdapter extends RowAdapter<JSONObject> {

    public FindListAdapter(Context context, ArrayList<JSONObject> list) {
        super(context, list);
    }

    @Override
    void bind(View row, JSONObject item) {
        // optString gives a blank rather than an error when a key is missing.
        setText(row, item.optString("title"), item.optString("text"));
    }
}
