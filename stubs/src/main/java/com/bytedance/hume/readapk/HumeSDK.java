// Stand-in for the ByteDance Hume channel reader, which no registry serves.
package com.bytedance.hume.readapk;

import android.content.Context;

/**
 * Returns the channel that the packaging tool writes into the installed APK; no package here
 * carries one, so the answer is null.
 */
public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
