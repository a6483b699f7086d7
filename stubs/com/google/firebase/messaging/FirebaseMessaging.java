/* Stand-in for Firebase Cloud Messaging (push service), written for this project: the registration
 * token is a random UUID made once and kept on this device in the app's preferences file
 * "firebase_messaging"; topic subscriptions are logged with tag "FirebaseMessaging". */
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Entry point of cloud messaging: the device's token and topic subscriptions.
 */
public class FirebaseMessaging {
    private static final String PREFS = "firebase_messaging";
    private static final String KEY_TOKEN = "token";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * The device's token, made on the first call. The application comes from
     * ActivityThread.currentApplication() (hidden API, present on devices and under Robolectric),
     * because getInstance() takes no context; when that fails, the task fails.
     */
    public synchronized Task<String> getToken() {
        try {
            Context context = ActivityThread.currentApplication();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
            return Task.forResult(token);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "subscribeToTopic: " + topic);
        return Task.forResult(null);
    }
}
