/*
 * Reduces a reply's status object to a success flag and one code.
 */
package com.telnotix.hamster.model;

import org.json.JSONObject;

/**
 * The "status" of a reply. The code is 1 on success and otherwise the server's error code.
 */
public class ResponseStatus {

    private int succeed;
    private int code;

    public static ResponseStatus fromJson(JSONObject json) {
        ResponseStatus status = new ResponseStatus();
        if (json != null) {
            status.succeed = json.optInt("succeed");
            // With {"succeed":1,"error_code":5} the code is 1, and with
            // {"succeed":0,"error_code":13} it is 13. A null object leaves both at 0.
            status.code = status.succeed == 1 ? 1 : json.optInt("error_code");
        }
        return status;
    }

    public int getSucceed() {
        return succeed;
    }

    public int getCode() {
        return code;
    }
}
