package com.garlerex.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

/**
 * Looks up the app's resources by name (getIdentifier in the app's package) and its application
 * meta-data. The forms without a Context use ContextUtil's application context.
 */
public class ResourceUtil {

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String findStringByName(String name) {
        return findStringByName(ContextUtil.getApplicationContext(), name);
    }

    /** The string, or null when missing; a null context uses the application context. */
    public static String findStringByName(Context context, String name) {
        if (context == null) {
            context = ContextUtil.getApplicationContext();
        }
        int id = id(context, name, "string");
        return id == 0 ? null : context.getString(id);
    }

    /** The string array, or null when missing. */
    public static String[] findStringArrayByName(String name) {
        Context context = ContextUtil.getApplicationContext();
        int id = id(context, name, "array");
        return id == 0 ? null : context.getResources().getStringArray(id);
    }

    /** The dimension in pixels, or 0 when missing. */
    public static float findDimenByName(String name) {
        Context context = ContextUtil.getApplicationContext();
        int id = id(context, name, "dimen");
        return id == 0 ? 0f : context.getResources().getDimension(id);
    }

    /** The integer, or 0 when missing. */
    public static int findIntegerByName(String name) {
        Context context = ContextUtil.getApplicationContext();
        int id = id(context, name, "integer");
        return id == 0 ? 0 : context.getResources().getInteger(id);
    }

    /** The drawable's resource id, or 0 when missing. */
    public static int findDrawableIdByName(String name) {
        return id(ContextUtil.getApplicationContext(), name, "drawable");
    }

    public static int getAppIcon() {
        return ContextUtil.getApplicationContext().getApplicationInfo().icon;
    }

    public static Resources getAppResources() {
        return ContextUtil.getApplicationContext().getResources();
    }

    private static Bundle metaData() {
        Context context = ContextUtil.getApplicationContext();
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application meta-data value as text, or null when missing. */
    public static String getApplicationMetaData(String key) {
        Bundle data = metaData();
        Object value = data == null ? null : data.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** The application meta-data int (e.g. a resource id), or 0 when missing. */
    public static int getApplicationIntMetaData(String key) {
        Bundle data = metaData();
        return data == null ? 0 : data.getInt(key, 0);
    }

    /**
     * A context whose resources use the given locale ("en", "zh_CN" or "zh-CN"). A null locale
     * keeps the current locale and returns the context as it is.
     */
    public static Context changeLocale(Context context, String locale) {
        if (locale == null || context == null) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(locale.replace('_', '-')));
        return context.createConfigurationContext(config);
    }
}
