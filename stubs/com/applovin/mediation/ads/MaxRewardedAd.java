/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: a rewarded ad unit,
 * one instance per unit id. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A full-screen rewarded ad unit.
 */
public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();
    private final AdUnit unit;

    private MaxRewardedAd(String adUnitId) {
        unit = new AdUnit(adUnitId, true);
    }

    /**
     * Returns the one rewarded ad of that unit id, created on first use.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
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
