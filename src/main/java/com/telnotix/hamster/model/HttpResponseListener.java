/*
 * Callback that receives the reply, its parsed status and the request's tag for each request.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives each reply of a model's request, tagged with the request's MessageTypes constant.
 */
public interface HttpResponseListener {

    void onResponse(String url, JSONObject json, ResponseStatus status) throws JSONException;
}
