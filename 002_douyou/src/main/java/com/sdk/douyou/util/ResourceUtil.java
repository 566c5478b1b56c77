/*
 * Finds resource ids by name and type in the host app's own package.
 */
package com.sdk.douyou.util;

import android.content.Context;

/**
 * Looks SDK resources up by name in the host package.
 */
public class ResourceUtil {
    private static int get(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return get(context, name, "color");
    }

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }
}
