/* Stand-in for the AppLovin SDK (ad service), written for this project: the configuration the SDK hands
 * to its initialization listener; the project reads nothing from it. */
package com.applovin.sdk;

/**
 * The SDK's configuration after initialization.
 */
public class AppLovinSdkConfiguration {

    AppLovinSdkConfiguration() {
    }
}
