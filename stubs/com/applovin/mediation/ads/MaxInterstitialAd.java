/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: an interstitial ad
 * unit. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/**
 * A full-screen interstitial ad unit.
 */
public class MaxInterstitialAd extends AdUnit {

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, false);
    }

    public void setListener(MaxAdListener listener) {
        super.setListener(listener);
    }
}
