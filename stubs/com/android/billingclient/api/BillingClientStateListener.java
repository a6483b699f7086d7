/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * listener of the connection to the store. */
package com.android.billingclient.api;

/**
 * Told when the connection is set up.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
}
