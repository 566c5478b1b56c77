// Stand-in for the relocated Android Support Library v4 (jxp.android.support.v4), which no registry serves.
package jxp.android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // No fallback below API 23, unlike the support library.
        return context.checkSelfPermission(permission);
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
