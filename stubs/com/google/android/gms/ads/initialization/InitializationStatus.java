/* Stand-in for the Google Mobile Ads SDK (ad service), written for this project: the status handed to
 * the initialization listener; the project only logs it. */
package com.google.android.gms.ads.initialization;

/**
 * The SDK's status once initialization has completed.
 */
public class InitializationStatus {
}
