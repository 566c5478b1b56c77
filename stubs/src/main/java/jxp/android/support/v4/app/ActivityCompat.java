// Stand-in for the relocated Android Support Library v4 (jxp.android.support.v4), which no registry serves.
package jxp.android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // No fallback below API 23, unlike the support library.
        activity.requestPermissions(permissions, requestCode);
    }
}
