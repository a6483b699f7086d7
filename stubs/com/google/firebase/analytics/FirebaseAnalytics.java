/* Stand-in for Firebase Analytics (analytics service), written for this project: events, user
 * properties and the user id are written to android.util.Log with tag "FirebaseAnalytics" instead of
 * being sent. */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

/**
 * Records analytics events and user properties, one instance for the app.
 */
public class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Logs {@code logEvent: <name> <key=value, ...>}, the bundle's keys sorted.
     */
    public void logEvent(String name, Bundle params) {
        StringBuilder builder = new StringBuilder();
        for (String key : new TreeSet<>(params.keySet())) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(params.get(key));
        }
        Log.i(TAG, "logEvent: " + name + " " + builder);
    }

    public void setUserProperty(String name, String value) {
        Log.i(TAG, "setUserProperty: " + name + "=" + value);
    }

    public void setUserId(String id) {
        Log.i(TAG, "setUserId: " + id);
    }
}
