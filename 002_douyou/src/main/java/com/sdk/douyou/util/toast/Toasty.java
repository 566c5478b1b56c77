/*
 * Builds a short-duration toast without showing it; callers must call show() on the result.
 */
package com.sdk.douyou.util.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Short plain toasts.
 */
public class Toasty {
    public static Toast normal(Context context, CharSequence message) {
        return Toast.makeText(context, message, Toast.LENGTH_SHORT);
    }
}
