/*
 * Application class whose startup is entirely SdkApplication's own onCreate.
 */
package com.dalritro.fps.gun.shoot;

import com.garlerex.sdk.SdkApplication;

public class GameUnityApp extends SdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
