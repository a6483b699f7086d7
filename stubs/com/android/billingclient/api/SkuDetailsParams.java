/* Stand-in for the Google Play Billing Library (billing service), written for this project: what
 * a product details query asks for. */
package com.android.billingclient.api;

import java.util.List;

/**
 * The skus to look up, all of one type.
 */
public class SkuDetailsParams {
    private final List<String> skusList;
    private final String skuType;

    private SkuDetailsParams(Builder builder) {
        skusList = builder.skusList;
        skuType = builder.skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getSkusList() {
        return skusList;
    }

    public String getSkuType() {
        return skuType;
    }

    public static class Builder {
        private List<String> skusList;
        private String skuType;

        private Builder() {
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList;
            return this;
        }

        /** One of BillingClient.SkuType. */
        public Builder setType(String type) {
            skuType = type;
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(this);
        }
    }
}
