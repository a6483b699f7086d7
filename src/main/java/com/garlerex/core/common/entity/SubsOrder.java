/*
 * Pairs the purchase data with its signature: the Builder sets both and build() copies them.
 * Neither field has a getter, so outside the class the pair can only be read through reflection.
 */
package com.garlerex.core.common.entity;

/**
 * A subscription purchase from the purchase history: Base64 purchase data and its signature.
 */
public class SubsOrder {
    private String purchaseData;
    private String purchaseSign;

    /**
     * Fields never set on the Builder stay null.
     */
    private SubsOrder(Builder builder) {
        purchaseData = builder.purchaseData;
        purchaseSign = builder.purchaseSign;
    }

    public static final class Builder {
        private String purchaseData;
        private String purchaseSign;

        public Builder() {
        }

        public Builder purchaseData(String val) {
            purchaseData = val;
            return this;
        }

        public Builder purchaseSign(String val) {
            purchaseSign = val;
            return this;
        }

        public SubsOrder build() {
            return new SubsOrder(this);
        }
    }
}
