package com.garlerex.core.entrance.listener;

import com.garlerex.core.common.constant.AdType;

/**
 * The game's callbacks for interstitial, rewarded and banner ads.
 */
public interface AdListener {
    void onAdOpened(AdType type, String placementName);

    void onAdOpenFailed(AdType type, String placementName, int code, String msg);

    /** rewarded is true when a rewarded video was watched to its reward. */
    void onAdClosed(AdType type, String placementName, boolean rewarded);
}
