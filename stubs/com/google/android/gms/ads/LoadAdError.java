/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: an ad load error. */
package com.google.android.gms.ads;

/**
 * Why an ad failed to load.
 */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
