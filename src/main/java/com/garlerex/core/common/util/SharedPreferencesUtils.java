/*
 * Each call fetches the preferences through ContextUtil's application context, so ContextUtil.init
 * must have run before any read or write.
 */
package com.garlerex.core.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the SDK's one preferences file, "garlerex_sdk", in the application context.
 */
public class SharedPreferencesUtils {
    private static final String NAME = "garlerex_sdk";

    private static SharedPreferences prefs() {
        return ContextUtil.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0; getBoolean and getString likewise give false and null.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static void setLong(String key, long value) {
        // apply() writes to disk asynchronously, but the new value is readable at once from this
        // process.
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
