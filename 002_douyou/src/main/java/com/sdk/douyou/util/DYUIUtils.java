package com.sdk.douyou.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Sizes an activity's window like a dialog: 85% of the shorter screen side, wrapped height.
 */
public class DYUIUtils {
    public static void setWindowSize(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Taking the shorter side gives the same width in portrait and landscape: 1080×2400 gives
        // 918 px.
        lp.width = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        activity.getWindow().setAttributes(lp);
    }
}
