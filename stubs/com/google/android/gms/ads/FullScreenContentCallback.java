/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: the callback of a
 * full-screen ad. */
package com.google.android.gms.ads;

/**
 * Receives the events of a full-screen ad; override the ones needed.
 */
public abstract class FullScreenContentCallback {

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
