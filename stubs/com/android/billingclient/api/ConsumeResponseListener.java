/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * listener of consumptions. */
package com.android.billingclient.api;

/**
 * Told the outcome of consuming the purchase with the token.
 */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
