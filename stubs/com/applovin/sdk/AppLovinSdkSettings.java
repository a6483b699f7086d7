/* Stand-in for the AppLovin SDK (ad service), written for this project: the SDK's settings. */
package com.applovin.sdk;

/**
 * Settings of the AppLovin SDK, from AppLovinSdk.getSettings().
 */
public class AppLovinSdkSettings {
    private boolean verboseLogging;

    AppLovinSdkSettings() {
    }

    public void setVerboseLogging(boolean verboseLogging) {
        this.verboseLogging = verboseLogging;
    }
}
