/*
 * Answers network questions by asking ConnectivityManager for the active network on every call,
 * with no caching. It also opens the Wi-Fi settings screen.
 */
package com.garlerex.core.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state from ConnectivityManager's active network, and the Wi-Fi settings screen.
 */
public class NetworkUtils {

    /**
     * Null when the connectivity service is missing or no network is active; both callers treat
     * that as offline.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvaiable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A connected mobile-data network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Opens the system Wi-Fi settings; a null context falls back to the application context. */
    public static void toWifiSettings(Context context) {
        // ContextUtil.init must have run first, or this fallback is still null.
        if (context == null) {
            context = ContextUtil.getApplicationContext();
        }
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
