// Stand-in for the Tencent VasDolly channel reader, which no registry serves.
package com.tencent.vasdolly.helper;

import android.content.Context;

/**
 * Returns the channel that the packaging tool writes into the installed APK; no package here
 * carries one, so the answer is null.
 */
public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
