/*
 * Holds one confirmed subscription, filled through the Builder; the instance has no getters or
 * setters, so its values are fixed once build() runs. isEffect is stored as given and is never
 * compared with expiryTime here, so the two can disagree.
 */
package com.garlerex.core.common.entity;

/**
 * A subscription purchase the server has confirmed, effective until expiryTime (epoch ms).
 */
public class VerifiedSubsOrder {
    private String purchaseOrderId;
    /**
     * Defaults to 0 when not set through the Builder.
     */
    private long expiryTime;
    /**
     * A primitive boolean, so it reads false unless isEffect(true) was called.
     */
    private boolean isEffect;
    private String productCode;
    private String goodsId;

    private VerifiedSubsOrder(Builder builder) {
        purchaseOrderId = builder.purchaseOrderId;
        expiryTime = builder.expiryTime;
        isEffect = builder.isEffect;
        productCode = builder.productCode;
        goodsId = builder.goodsId;
    }

    public static final class Builder {
        private String purchaseOrderId;
        private long expiryTime;
        private boolean isEffect;
        private String productCode;
        private String goodsId;

        public Builder() {
        }

        public Builder purchaseOrderId(String val) {
            purchaseOrderId = val;
            return this;
        }

        public Builder expiryTime(long val) {
            expiryTime = val;
            return this;
        }

        public Builder isEffect(boolean val) {
            isEffect = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder goodsId(String val) {
            goodsId = val;
            return this;
        }

        /**
         * Each call returns a new instance from the current builder values.
         */
        public VerifiedSubsOrder build() {
            return new VerifiedSubsOrder(this);
        }
    }
}
