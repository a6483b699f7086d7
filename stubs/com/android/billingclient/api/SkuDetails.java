/* Stand-in for the Google Play Billing Library (billing service), written for this project: a
 * product's details. */
package com.android.billingclient.api;

/**
 * A product in the store: its sku and type (BillingClient.SkuType).
 */
public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }
}
