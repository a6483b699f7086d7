/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: the listener of an ad
 * unit. */
package com.applovin.mediation;

/**
 * Receives the events of an ad unit, on the main looper.
 */
public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    void onAdDisplayFailed(MaxAd ad, MaxError error);
}
