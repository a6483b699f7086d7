/* Stand-in for the Google Play Billing Library (billing service), written for this project: a
 * past purchase as the store records it. */
package com.android.billingclient.api;

/**
 * A past purchase: its JSON (orderId, productId, purchaseTime, purchaseToken) and that JSON's signature.
 */
public class PurchaseHistoryRecord {
    private final String originalJson;
    private final String signature;

    PurchaseHistoryRecord(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
