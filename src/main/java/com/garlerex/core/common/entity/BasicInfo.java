package com.garlerex.core.common.entity;

import android.os.Build;
import android.text.TextUtils;

import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.core.common.util.ContextUtil;
import com.garlerex.core.common.util.SharedPreferencesUtils;

import java.util.UUID;

/**
 * Device and install information, filled once when first asked for (ContextUtil must be
 * initialised by then). The fields are plain so Gson can serialise the instance.
 */
public class BasicInfo {
    private static final String SP_UNIQUE_ID = "uniqueId";

    /** A random UUID made on first use and kept in preferences for the install. */
    private String uniqueId;
    private String osVersion;
    private String model;
    private int channelId;
    private String packageName;

    private BasicInfo() {
        uniqueId = SharedPreferencesUtils.getString(SP_UNIQUE_ID);
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            SharedPreferencesUtils.setString(SP_UNIQUE_ID, uniqueId);
        }
        osVersion = Build.VERSION.RELEASE;
        model = Build.MODEL;
        channelId = AppEventsConfig.djChannelId;
        packageName = ContextUtil.getApplicationContext().getPackageName();
    }

    public static BasicInfo getInstance() {
        return BasicInfoHolder.BASIC_INFO;
    }

    private static class BasicInfoHolder {
        private static final BasicInfo BASIC_INFO = new BasicInfo();
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getModel() {
        return model;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getPackageName() {
        return packageName;
    }
}
