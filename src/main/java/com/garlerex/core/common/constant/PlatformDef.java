package com.garlerex.core.common.constant;

/**
 * Third-party platforms (account, share) with the name stored in preferences and flags.
 */
public enum PlatformDef {
    FB("facebook");

    private final String platformName;

    PlatformDef(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
