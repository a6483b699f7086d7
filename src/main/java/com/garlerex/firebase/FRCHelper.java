/*
 * Wraps one FirebaseRemoteConfig instance behind a lazily created singleton. init must run first:
 * it sets the minimum fetch interval, starts fetchAndActivate, and on success stores every abkey_
 * entry as one query-style string under the abTestFlag preference. setDefaults and getConfig check
 * the inited flag, so until init has run they do nothing or return the caller's default. getConfig
 * converts the stored value according to a type constant. All of these share the
 * mFirebaseRemoteConfig field that init assigns.
 */
package com.garlerex.firebase;

import android.content.Context;
import android.preference.PreferenceManager;

import com.garlerex.core.common.util.BNLog;
import com.garlerex.core.common.util.DebugUtils;
import com.garlerex.core.common.util.SharedPreferencesUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FRCHelper {
    /**
     * Selectors for getConfig's returnType. STRING is never compared explicitly; it reaches the
     * same asString branch as any unknown value.
     */
    public static final String LONG = "LONG";
    public static final String DOUBLE = "DOUBLE";
    public static final String STRING = "STRING";
    public static final String BYTEARRAY = "BYTEARRAY";
    public static final String BOOLEAN = "BOOLEAN";
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Set once by init and never reset here, so a second init call returns at once even if the
     * first fetch failed.
     */
    private boolean inited;

    public static FRCHelper getInstance() {
        return FRCHelper.FirebaseRemoteConfigHelperHolder.FIREBASE_REMOTE_CONFIG_HELPER;
    }

    private FRCHelper() {
    }

    public void init(Context context) {
        if (inited) return;
        inited = true;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 1800 seconds, which is 30 minutes. It drops to 0 in debug mode or when the CONFIG_STALE
        // preference is true, so every fetch goes to the server.
        long minimumFetchInterval = 60 * 30;
        if (DebugUtils.getInstance().isDebugMode() ||
                PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CONFIG_STALE", false)) {
            minimumFetchInterval = 0;
        }
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(minimumFetchInterval)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        BNLog.d("fetch remote config:" + task.isSuccessful());
                        if (task.isSuccessful()) {
                            StringBuilder strBuilder = new StringBuilder();
                            // Keys are copied into a TreeSet ordered by String.compareTo, so the
                            // stored flag lists entries in the same alphabetical order on every
                            // run.
                            Set<String> set = mFirebaseRemoteConfig.getAll().keySet();
                            TreeSet<String> sortedSet = new TreeSet<>(new Comparator<String>() {
                                @Override
                                public int compare(String o1, String o2) {
                                    return o1.compareTo(o2);
                                }
                            });
                            sortedSet.addAll(set);

                            for (String key :
                                    sortedSet) {
                                if (key.startsWith("abkey_")) {
                                    strBuilder.append(key);
                                    strBuilder.append("=");
                                    strBuilder.append(mFirebaseRemoteConfig.getAll().get(key).asString());
                                    strBuilder.append("&");
                                }
                            }
                            // Each appended pair adds at least "=" and "&", so a length above 1
                            // means at least one abkey_ entry. The trailing "&" is cut: abkey_a=1
                            // and abkey_b=x give "abkey_a=1&abkey_b=x". With no such keys the old
                            // preference is removed, while a failed fetch leaves it untouched.
                            if (strBuilder.length() > 1) {
                                String abTestFlag = strBuilder.subSequence(0, strBuilder.length() - 1).toString();
                                strBuilder.setLength(0);
                                SharedPreferencesUtils.setString("abTestFlag", abTestFlag);
                            } else {
                                SharedPreferencesUtils.remove("abTestFlag");
                            }
                        }
                    }
                });
    }

    public void setDefaults(Map<String, Object> defaults) {
        if (hasNotInit()) return;
        mFirebaseRemoteConfig.setDefaultsAsync(defaults);
    }

    /**
     * 是否未初始化，未初始化时打印错误
     * @return 未初始化返回 true
     */
    private boolean hasNotInit() {
        if (inited) return false;
        BNLog.e("请先调用 init 方法！");
        return true;
    }

    /**
     * Unlike setDefaults and getConfig, this does not consult hasNotInit, so it needs init to have
     * assigned mFirebaseRemoteConfig first.
     */
    public Map<String, FirebaseRemoteConfigValue> getAllConfigs() {
        return mFirebaseRemoteConfig.getAll();
    }

    /**
     * Holder class: the instance is created when getInstance first loads this class, and the JVM
     * runs that class initialization once.
     */
    private static class FirebaseRemoteConfigHelperHolder {
        private static final FRCHelper FIREBASE_REMOTE_CONFIG_HELPER = new FRCHelper();
    }

    /**
     * Returns defaultValue before init or when getAll has no such key. Any returnType other than
     * the four named constants falls back to asString.
     */
    public Object getConfig(String key, String returnType, Object defaultValue) {
        if (hasNotInit()) {
            return defaultValue;
        }
        // A key absent from getAll returns the default rather than a converted empty value. For a
        // present value "5", LONG yields the boxed long 5, and a returnType such as "INT" yields
        // the string "5".
        if (mFirebaseRemoteConfig.getAll().get(key) == null) {
            return defaultValue;
        }
        if (LONG.equals(returnType)) {
            return mFirebaseRemoteConfig.getAll().get(key).asLong();
        } else if (DOUBLE.equals(returnType)) {
            return mFirebaseRemoteConfig.getAll().get(key).asDouble();
        } else if (BYTEARRAY.equals(returnType)) {
            return mFirebaseRemoteConfig.getAll().get(key).asByteArray();
        } else if (BOOLEAN.equals(returnType)) {
            return mFirebaseRemoteConfig.getAll().get(key).asBoolean();
        } else {
            return mFirebaseRemoteConfig.getAll().get(key).asString();
        }
    }
}
