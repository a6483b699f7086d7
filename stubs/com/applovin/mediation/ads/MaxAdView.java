/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: a banner ad view,
 * which shows itself once loaded. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdViewAdListener;

/**
 * A banner ad view. loadAd reports the ad loaded and then displayed; after destroy it does nothing.
 */
public class MaxAdView extends RelativeLayout {
    private final AdUnit unit;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        unit = new AdUnit(adUnitId, false);
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load(true);
    }

    public void destroy() {
        unit.destroy();
    }
}
