package com.sdk.douyou.util;

import android.util.Log;

/**
 * Debug log under the tag "DouYou", written only while debug is on.
 */
public class LogUtil {
    /**
     * Off by default; only setDebug turns logging on.
     */
    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d("DouYou", msg);
        }
    }
}
