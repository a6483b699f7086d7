/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: SDK initialization,
 * which completes at once, on the main looper. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The Google Mobile Ads SDK entry point.
 */
public class MobileAds {

    private MobileAds() {
    }

    /**
     * Initializes the SDK and calls the listener back on the main looper.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
