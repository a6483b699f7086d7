/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: the app-open ad. A
 * load with a unit id gives an ad after a request's time; each ad can be shown once. */
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An app-open ad, shown when the app comes to the foreground.
 */
public class AppOpenAd {
    /** Orientations a load asks for. */
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;
    /** Load error: the request has no ad unit id. */
    private static final int INVALID_REQUEST = 1;
    /** Show errors: the ad was shown already; there is no activity to show it in. */
    private static final int ALREADY_SHOWN = 1;
    private static final int NO_ACTIVITY = 2;
    /** How long a request takes to answer, as over the network. */
    private static final long LOAD_MILLIS = 1500;
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    private AppOpenAd() {
    }

    /**
     * Receives the result of a load.
     */
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError loadAdError) {
        }
    }

    /**
     * Loads an ad for the unit and reports it on the main looper once the request has answered: a new ad,
     * or a failure when the unit id is empty.
     */
    public static void load(Context context, final String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(INVALID_REQUEST, "Missing ad unit id"));
                } else {
                    loadCallback.onAdLoaded(new AppOpenAd());
                }
            }
        }, LOAD_MILLIS);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Shows the ad over the activity: reported shown at once and dismissed on the main looper. An ad shown
     * before, or no activity, is reported as a failure to show.
     */
    public void show(Activity activity) {
        if (shown || activity == null) {
            fullScreenContentCallback.onAdFailedToShowFullScreenContent(shown
                    ? new AdError(ALREADY_SHOWN, "The ad has already been shown")
                    : new AdError(NO_ACTIVITY, "No activity to show the ad in"));
            return;
        }
        shown = true;
        fullScreenContentCallback.onAdShowedFullScreenContent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
