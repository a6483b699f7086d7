package com.garlerex.core.common.constant;

/**
 * Lifecycle moments posted as LifecycleEvents: the application, the game activity
 * (GarleRexSdk.GAMEACTIVITYCLAZZ) and the SDK's own activities.
 */
public enum LifecycleEventType {
    onApplicationCreate,
    onSdkActivityCreate,
    onSdkWindowFocusChanged,
    onGameActivityCreate,
    onGameActivityStart,
    onGameActivityResume,
    onGameActivityPause,
    onGameActivityStop,
    onGameActivityDestroy,
    onGameActivityResult,
    onGameActivityBackPressed,
    onGameWindowFocusChanged,
    onRequestPermissionsResult,
    onGameExit
}
