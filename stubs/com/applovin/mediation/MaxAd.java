/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: an ad that the ad
 * classes hand to their listeners. */
package com.applovin.mediation;

/**
 * A MAX ad, as passed to the listeners.
 */
public interface MaxAd {
    String getAdUnitId();
}
