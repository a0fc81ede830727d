/*
 * Stand-in for the Umeng push SDK's PushAgent, a push service that can't be had here: the app only
 * tells it that it started, and this stand-in receives nothing.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }
}
