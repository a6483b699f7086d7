/*
 * Carries the game's purchase request as five strings, set once through the Builder and read
 * through getters; nothing here checks them, so any field left unset reads back as null. The
 * amount stays a string, so parsing or formatting it is left to whoever reads it.
 */
package com.garlerex.core.common.entity;

/**
 * What the game asks to buy: its order id, pass-through ext, product code, price and currency.
 */
public class SdkPaymentInfo {
    private String gameOrderId;
    private String gameExt;
    private String productCode;
    /**
     * Kept as text exactly as given, so a value such as "0.99" keeps its form with no
     * floating-point rounding.
     */
    private String amount;
    private String currency;

    /**
     * Copies the five builder values at construction, so the instance does not change if the
     * Builder is reused afterwards.
     */
    private SdkPaymentInfo(Builder builder) {
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        productCode = builder.productCode;
        amount = builder.amount;
        currency = builder.currency;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public String getGameExt() {
        return gameExt;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public static final class Builder {
        private String gameOrderId;
        private String gameExt;
        private String productCode;
        private String amount;
        private String currency;

        public Builder() {
        }

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public SdkPaymentInfo build() {
            return new SdkPaymentInfo(this);
        }
    }
}
