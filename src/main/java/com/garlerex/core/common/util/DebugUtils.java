package com.garlerex.core.common.util;

/**
 * Holds the log and debug switches that BNBaseApplication reads from the system properties.
 * Both are off until enabled.
 */
public class DebugUtils {
    private static final DebugUtils INSTANCE = new DebugUtils();

    private boolean enableLog;
    private boolean debugMode;

    private DebugUtils() {
    }

    public static DebugUtils getInstance() {
        return INSTANCE;
    }

    public void enableLog(boolean enable) {
        enableLog = enable;
    }

    public void enableDebug(boolean enable) {
        debugMode = enable;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
