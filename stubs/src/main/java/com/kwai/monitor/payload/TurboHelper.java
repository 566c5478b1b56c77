// Stand-in for the Kuaishou monitor payload channel reader, which no registry serves.
package com.kwai.monitor.payload;

import android.content.Context;

/**
 * Returns the channel that the packaging tool writes into the installed APK; no package here
 * carries one, so the answer is null.
 */
public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
