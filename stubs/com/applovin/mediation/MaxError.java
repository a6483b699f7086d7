/* Stand-in for the AppLovin MAX SDK (ad service), written for this project: an error that the ad
 * classes hand to their listeners. */
package com.applovin.mediation;

/**
 * Why an ad failed to load or to show; the project reads nothing from it.
 */
public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
