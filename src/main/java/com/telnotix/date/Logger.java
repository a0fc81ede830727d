/*
 * Sends debug, info and verbose lines to the Android log, all under the one TAG, through static
 * methods that need no instance.
 */
package com.telnotix.date;

import android.util.Log;

/**
 * The app's log, under one tag.
 */
public class Logger {

    private static final String TAG = "suncaigou";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }

    /**
     * Writes at verbose level, the lowest of the three.
     */
    public static void log(String message) {
        Log.v(TAG, message);
    }
}
