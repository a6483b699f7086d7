/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: the listener of a
 * rewarded ad unit. */
package com.applovin.mediation;

/**
 * Receives the events of a rewarded ad unit, including the reward.
 */
public interface MaxRewardedAdListener extends MaxAdListener {
    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
