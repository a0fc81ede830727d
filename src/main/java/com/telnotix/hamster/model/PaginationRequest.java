/*
 * Builds the pagination object of a request from the page number and page size set on it.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "pagination" part of a paged request: the page wanted and the entries a page holds.
 */
public class PaginationRequest {

    private int page;
    private int size;

    public void setPage(int page) {
        this.page = page;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("page", page);
        // The size goes out under the key "count". For example, setPage(2) and setSize(10) give
        // {"page":2,"count":10}, and unset values go as 0.
        json.put("count", size);
        return json;
    }
}
