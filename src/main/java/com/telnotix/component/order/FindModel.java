/*
 * Fetches the discovery list through post and keeps each entry as a raw JSONObject. With no
 * handler or dialog, screens learn of the reply only as listeners.
 */
package com.telnotix.component.order;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The items of the discovery screen's list. findList stays the same list for the model's life.
 */
public class FindModel extends BaseListManager {

    public final ArrayList<JSONObject> findList = new ArrayList<JSONObject>();

    public FindModel(Context context) {
        super(context);
    }

    public void fetchFindList() {
        post(MessageTypes.FIND_LIST, new Reply(MessageTypes.FIND_LIST, null, null) {
            @Override
            void read(JSONObject json) throws JSONException {
                // clear and add refill the same final list, so an adapter holding it sees the new
                // items.
                findList.clear();
                JSONArray data = json.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    findList.add(data.getJSONObject(i));
                }
            }
        });
    }
}
