package com.garlerex.core.common.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * Reads Android system properties (e.g. log.tag.bnlog) through android.os.SystemProperties,
 * which is hidden API and so is called by reflection.
 */
public class PropertiesUtil {

    /** The property's value, or def when it is unset, empty or cannot be read. */
    public static String getString(Context context, String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            String value = (String) clazz.getMethod("get", String.class, String.class).invoke(null, key, "");
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            return def;
        }
    }
}
