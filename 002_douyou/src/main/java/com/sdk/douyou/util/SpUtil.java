/*
 * A single SharedPreferences holder shared by the whole app. init must run before any getter or
 * setter, because sp is set only there. Calling init again switches every later read and write to
 * another file.
 */
package com.sdk.douyou.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file, chosen by init, shared by the whole SDK.
 */
public class SpUtil {
    private static final SpUtil instance = new SpUtil();

    private SharedPreferences sp;

    public static SpUtil getInstance() {
        return instance;
    }

    public void init(Context context, String name) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }
}
