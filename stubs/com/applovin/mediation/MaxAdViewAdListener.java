/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: the listener of a
 * banner view. */
package com.applovin.mediation;

/**
 * Receives the events of a banner view.
 */
public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);

    void onAdCollapsed(MaxAd ad);
}
