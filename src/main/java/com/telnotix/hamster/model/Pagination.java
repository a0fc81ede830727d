/*
 * Reads the "more" flag of a paged reply so callers know whether to request another page.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * The "paginated" part of a paged reply. more is 1 when another page exists.
 */
public class Pagination {

    private int more;

    public static Pagination fromJson(JSONObject json) {
        Pagination pagination = new Pagination();
        // A null object leaves more at 0, which reads as no further page.
        if (json != null) {
            pagination.more = json.optInt("more");
        }
        return pagination;
    }

    public int getMore() {
        return more;
    }
}
