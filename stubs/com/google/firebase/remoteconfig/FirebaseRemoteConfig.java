/* Stand-in for Firebase Remote Config (config service), written for this project: the remote server is
 * replaced by a local file holding one JSON object, whose path is the system property
 * "firebase.remoteconfig.file". */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Config values: in-app defaults overlaid with the values last fetched and activated.
 */
public class FirebaseRemoteConfig {
    /** System property naming the JSON file that stands in for the server. */
    private static final String FILE_PROPERTY = "firebase.remoteconfig.file";
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, FirebaseRemoteConfigValue> defaults = new HashMap<>();
    private final Map<String, FirebaseRemoteConfigValue> activated = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    /** When the last fetch read the file; 0 before any. */
    private long lastFetchMillis;

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Task.forResult(null);
    }

    /**
     * Sets the defaults, each value kept as its string form.
     */
    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        this.defaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), new FirebaseRemoteConfigValue(String.valueOf(entry.getValue())));
        }
        return Task.forResult(null);
    }

    /**
     * Reads the file named by the system property and activates its values in place of the previous
     * ones: true. Nothing is fetched (false) when the property is unset or when the last fetch is newer
     * than the minimum fetch interval. A file that cannot be read or parsed fails the task.
     */
    public synchronized Task<Boolean> fetchAndActivate() {
        String path = System.getProperty(FILE_PROPERTY);
        long now = System.currentTimeMillis();
        if (path == null || (lastFetchMillis > 0
                && now - lastFetchMillis < settings.getMinimumFetchIntervalInSeconds() * 1000)) {
            return Task.forResult(false);
        }
        try {
            JSONObject json = new JSONObject(readFile(new File(path)));
            activated.clear();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                activated.put(key, new FirebaseRemoteConfigValue(json.optString(key)));
            }
            lastFetchMillis = now;
            return Task.forResult(true);
        } catch (Exception e) {
            return Task.forException(e);
        }
    }

    private static String readFile(File file) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            byte[] bytes = new byte[(int) file.length()];
            in.readFully(bytes);
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /**
     * Every key with its value: the activated value where there is one, else the default.
     */
    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>(defaults);
        all.putAll(activated);
        return all;
    }
}
