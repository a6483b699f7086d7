/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: a banner ad view,
 * which shows itself once loaded. Its ad is a plain placeholder: a solid amber bar of the standard
 * MAX banner height (50 dp), the full width it is given, with the word "Ad" on it in black. */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * A banner ad view. loadAd reports the ad loaded and then displayed, showing the placeholder; after
 * destroy it does nothing.
 */
public class MaxAdView extends RelativeLayout {
    private static final int BANNER_HEIGHT_DP = 50;
    private final AdUnit unit;
    private final TextView placeholder;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        unit = new AdUnit(adUnitId, false);
        placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(0xFFFFC107);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setVisibility(GONE);
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(activity, BANNER_HEIGHT_DP)));
    }

    public void setListener(MaxAdViewAdListener listener) {
        unit.setListener(listener);
    }

    public void loadAd() {
        unit.load(new Runnable() {
            @Override
            public void run() {
                placeholder.setVisibility(VISIBLE);
            }
        });
    }

    public void destroy() {
        unit.destroy();
    }
}
