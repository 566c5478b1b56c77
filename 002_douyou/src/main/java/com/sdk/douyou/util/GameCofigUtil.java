package com.sdk.douyou.util;

import android.content.Context;

/**
 * Debug switch read from the application meta-data DY_DEBUG.
 */
public class GameCofigUtil {
    public static String getIsDebug(Context context) {
        // Returns null when DY_DEBUG is absent; a boolean value comes back as "true" or "false".
        return DouYouSDKTools.getMetaData(context, "DY_DEBUG");
    }
}
