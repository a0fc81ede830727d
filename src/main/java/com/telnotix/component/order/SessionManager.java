/*
 * Signs in through post from one app-wide instance, created lazily under a lock. On code 1 the
 * Reply writes the session ids into LoginUser and keeps the user.
 */
package com.telnotix.component.order;

import android.os.Handler;

import com.telnotix.hamster.model.LoginUser;
import com.telnotix.hamster.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The sign-in and the signed-in user's account.
 */
public class SessionManager extends BaseListManager {

    private static SessionManager instance;

    public UserInfo user;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    /**
     * Signs in. A successful reply fills LoginUser's uid and session and the user; the handler
     * gets SIGNIN either way.
     */
    public void signIn(String name, String password, Handler handler) {
        post(MessageTypes.SIGNIN, new Reply(MessageTypes.SIGNIN, handler, null) {
            @Override
            void read(JSONObject json) throws JSONException {
                // Each getter throws when its key is missing, which turns the reply into a
                // failure. uid is written before sid is read, so a reply without sid still leaves
                // the new uid in LoginUser.
                JSONObject data = json.getJSONObject("data");
                JSONObject session = data.getJSONObject("session");
                LoginUser.getInstance().uid = session.getString("uid");
                LoginUser.getInstance().sid = session.getString("sid");
                user = UserInfo.fromJson(data.getJSONObject("user"));
            }
        }, "name", name, "password", password);
    }
}
