/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: the listener of SDK
 * initialization. */
package com.google.android.gms.ads.initialization;

/**
 * Called back when the SDK has initialized.
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
