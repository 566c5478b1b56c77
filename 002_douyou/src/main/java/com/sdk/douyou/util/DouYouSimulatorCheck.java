/*
 * A singleton that guesses whether the app runs on an emulator by checking Build fields for known
 * emulator markers.
 */
package com.sdk.douyou.util;

import android.content.Context;
import android.os.Build;

/**
 * Tells an emulator from a device by the Build fields.
 */
public class DouYouSimulatorCheck {
    private static final DouYouSimulatorCheck instance = new DouYouSimulatorCheck();

    public static DouYouSimulatorCheck getInstance() {
        return instance;
    }

    public boolean readSysProperty(Context context) {
        // Any single match makes the result true; the check stops at the first true term.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.PRODUCT.startsWith("sdk");
    }
}
