/*
 * Holds the one signed-in user shared by the whole process. It builds the session object sent with
 * requests from the current uid and sid.
 */
package com.telnotix.hamster.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user: uid is empty while nobody is signed in. The session goes with every request.
 */
public class LoginUser {

    /**
     * Created eagerly and never replaced, so tests reset its public fields instead.
     */
    private static final LoginUser instance = new LoginUser();

    public String uid = "";
    public String sid = "";

    public static LoginUser getInstance() {
        return instance;
    }

    public static LoginUser getLoginUser() {
        return getInstance();
    }

    /**
     * A new object is built on each call, so it always carries the values of uid and sid at that
     * moment.
     */
    public JSONObject getSession() throws JSONException {
        JSONObject session = new JSONObject();
        session.put("uid", uid);
        session.put("sid", sid);
        return session;
    }
}
