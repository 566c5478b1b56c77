// Stand-in for the Meituan Walle channel reader, which no registry serves.
package com.meituan.android.walle;

import android.content.Context;

/**
 * Returns the channel that the packaging tool writes into the installed APK; no package here
 * carries one, so the answer is null.
 */
public class WalleChannelReader {

    public static String getChannel(Context context) {
        return null;
    }
}
