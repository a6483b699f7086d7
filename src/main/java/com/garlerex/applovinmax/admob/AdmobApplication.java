/*
 * Starts the Mobile Ads SDK with the given application and, without waiting for its completion
 * callback, builds the app-open ad manager and asks it for a first ad; the completion callback
 * only logs the status.
 */
package com.garlerex.applovinmax.admob;

import android.util.Log;

import com.garlerex.core.app.BNBaseApplication;
import com.garlerex.core.common.util.BNLog;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobApplication {

    private static AppOpenManager appOpenManager;

    public void setAdmobInitListener(BNBaseApplication application) {
        BNLog.v("开屏日志打印：  setAdmobInitListener 开始运行");
        // AppOpenManager 能收到应用程序进入前台和后台的消息
        MobileAds.initialize(application, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {


                Log.e("MjGame", initializationStatus.toString());
            }
        });


        // The constructor registers the manager for foreground events, so ads can show on later
        // returns to the app; fetchAd then starts the first load.
        appOpenManager = new AppOpenManager(application);
        appOpenManager.fetchAd();

        BNLog.v("开屏日志打印：  setAdmobInitListener finish");
    }


}
