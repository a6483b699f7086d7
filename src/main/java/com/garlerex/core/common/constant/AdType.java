package com.garlerex.core.common.constant;

/**
 * Ad formats reported to the game's AdListener. typeName is the value put under "adType" in ad
 * track events.
 */
public enum AdType {
    BANNER("BANNER"),
    INTERSTITIAL("INTERSTITIAL"),
    REWARDEDVIDEO("REWARDEDVIDEO");

    public final String typeName;

    AdType(String typeName) {
        this.typeName = typeName;
    }
}
