package com.garlerex.core.common.util;

import android.util.Log;

/**
 * SDK logging through android.util.Log with the tag "BNLog". Nothing is written unless
 * DebugUtils has logging enabled (system property log.tag.bnlog).
 */
public class BNLog {
    private static final String TAG = "BNLog";

    public static void v(String msg) {
        if (DebugUtils.getInstance().isEnableLog()) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (DebugUtils.getInstance().isEnableLog()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (DebugUtils.getInstance().isEnableLog()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
