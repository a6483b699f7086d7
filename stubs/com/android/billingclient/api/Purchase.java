/* Stand-in for the Google Play Billing Library (billing service), written for this project: a
 * purchase made in the store. */
package com.android.billingclient.api;

/**
 * A purchase: order id, sku, time (epoch milliseconds) and the token that identifies it.
 */
public class Purchase {
    private final String orderId;
    private final String sku;
    private final long purchaseTime;
    private final String purchaseToken;

    Purchase(String orderId, String sku, long purchaseTime, String purchaseToken) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
