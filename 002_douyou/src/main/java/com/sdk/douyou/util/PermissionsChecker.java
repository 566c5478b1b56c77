/*
 * Wraps a Context and checks a set of permissions against it.
 */
package com.sdk.douyou.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether any of the given permissions is not granted yet.
 */
public class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    /**
     * Stops at the first permission that is not granted and returns true; an empty list returns
     * false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
