/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: the state and the
 * callbacks that the interstitial, rewarded and banner classes share. */
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

/**
 * One ad unit: whether an ad is ready, and its listener. Every callback is posted on the main looper.
 * A load always fills the unit; showing it uses the ad up. The full-screen units extend it; the
 * banner view holds one.
 */
class AdUnit implements MaxAd {
    /** Error code for showing a unit that has no ad loaded. */
    private static final int NOT_READY = -1;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final boolean rewarded;
    private MaxAdListener listener;
    private boolean ready;
    private boolean destroyed;

    AdUnit(String adUnitId, boolean rewarded) {
        this.adUnitId = adUnitId;
        this.rewarded = rewarded;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        load(null);
    }

    public void showAd() {
        show();
    }

    /**
     * Shows the ad for a placement; the stand-in has no per-placement behaviour.
     */
    public void showAd(String placement) {
        show();
    }

    /**
     * Loads an ad: the unit becomes ready when the load completes, as it reports the load. A banner,
     * which shows itself, passes display: it is run and the ad reported displayed. A destroyed unit
     * does nothing, and a load still pending when it is destroyed reports nothing.
     */
    void load(final Runnable display) {
        if (destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ready = true;
                listener.onAdLoaded(AdUnit.this);
                if (display != null) {
                    display.run();
                    listener.onAdDisplayed(AdUnit.this);
                }
            }
        });
    }

    void destroy() {
        destroyed = true;
        ready = false;
    }

    /**
     * Shows a full-screen ad: displayed, for a rewarded unit started, completed and rewarded, then hidden.
     * A unit with no ad ready reports a display failure instead.
     */
    void show() {
        final boolean wasReady = ready;
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!wasReady) {
                    listener.onAdDisplayFailed(AdUnit.this, new MaxError(NOT_READY, "No ad ready for " + adUnitId));
                    return;
                }
                listener.onAdDisplayed(AdUnit.this);
                if (rewarded) {
                    MaxRewardedAdListener rewardedListener = (MaxRewardedAdListener) listener;
                    rewardedListener.onRewardedVideoStarted(AdUnit.this);
                    rewardedListener.onRewardedVideoCompleted(AdUnit.this);
                    // The unit has no reward configured: an unnamed reward of one.
                    rewardedListener.onUserRewarded(AdUnit.this, new MaxReward("", 1));
                }
                listener.onAdHidden(AdUnit.this);
            }
        });
    }
}
