/* Stand-in for the Google Play Billing Library (billing service), written for this project: the
 * result of a store call. */
package com.android.billingclient.api;

/**
 * A response code (BillingClient.BillingResponseCode) with a message for developers.
 */
public class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
