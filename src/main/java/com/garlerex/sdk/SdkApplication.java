package com.garlerex.sdk;

import android.content.Context;

import com.garlerex.appevents.constant.AppEventsConfig;
import com.garlerex.applovinmax.admob.AdmobApplication;
import com.garlerex.core.app.BNBaseApplication;

/**
 * The SDK's application: sets up event config, the game lifecycle callbacks and app-open ads.
 */
public class SdkApplication extends BNBaseApplication {

    /**
     * Nothing to add: BNBaseApplication.attachBaseContext has already set up ContextUtil with the
     * locale-adjusted context.
     */
    @Override
    public void attachBaseSdkContext(Context context) {
    }

    @Override
    public void onSdkCreate() {
        // Login reads the event-token map that initConfig fills.
        AppEventsConfig.initConfig();
        // BNSDKManager turns the game activity's lifecycle into LifecycleEvents.
        registerActivityLifecycleCallbacks(BNSDKManager.getInstance());
        new AdmobApplication().setAdmobInitListener(this);
    }
}
