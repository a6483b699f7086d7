/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: an interstitial ad
 * unit. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

/**
 * A full-screen interstitial ad unit.
 */
public class MaxInterstitialAd {
    private final AdUnit unit;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        unit = new AdUnit(adUnitId, false);
    }

    public void setListener(MaxAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load(false);
    }

    public boolean isReady() {
        return unit.isReady();
    }

    public void showAd() {
        unit.show();
    }

    /**
     * Shows the ad for a placement; the stand-in has no per-placement behaviour.
     */
    public void showAd(String placement) {
        unit.show();
    }
}
