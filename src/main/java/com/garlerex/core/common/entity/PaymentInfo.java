/*
 * Holds one payment built in two steps. The Builder fixes every field except goodsId when build()
 * runs, and setGoodsId fills goodsId afterwards, so goodsId is the only field that can change and
 * it stays null until set. Only the product code, game order id, pay channel id and goods id have
 * getters; the other built fields are held but cannot be read through this class.
 */
package com.garlerex.core.common.entity;

/**
 * One payment as sent to a pay channel: the game's order and product, the role paying, price and
 * channel (101 googlepay, 103 otherwise). goodsId is the store's product id, set by the channel.
 */
public class PaymentInfo {
    private String productCode;
    private String gameOrderId;
    private String gameExt;
    private String platformUId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String amount;
    private String currency;
    /**
     * A primitive, so a Builder that never calls payChannelId yields 0 rather than null.
     */
    private int payChannelId;
    /**
     * Not copied from the Builder, which has no goodsId setter; setGoodsId is its only source.
     */
    private String goodsId;

    /**
     * Copies the builder's fields at construction, so later calls on the same Builder do not
     * change this instance; string fields left unset stay null.
     */
    private PaymentInfo(Builder builder) {
        productCode = builder.productCode;
        gameOrderId = builder.gameOrderId;
        gameExt = builder.gameExt;
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        amount = builder.amount;
        currency = builder.currency;
        payChannelId = builder.payChannelId;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getGameOrderId() {
        return gameOrderId;
    }

    public int getPayChannelId() {
        return payChannelId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    /**
     * Overwrites any earlier goodsId; passing null clears it.
     */
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public static final class Builder {
        private String productCode;
        private String gameOrderId;
        private String gameExt;
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private String amount;
        private String currency;
        private int payChannelId;

        public Builder() {
        }

        public Builder productCode(String val) {
            productCode = val;
            return this;
        }

        public Builder gameOrderId(String val) {
            gameOrderId = val;
            return this;
        }

        public Builder gameExt(String val) {
            gameExt = val;
            return this;
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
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

        public Builder payChannelId(int val) {
            payChannelId = val;
            return this;
        }

        /**
         * Each call creates a new PaymentInfo from the builder's current values, so one Builder
         * can yield several payments that differ only in the fields changed between calls.
         */
        public PaymentInfo build() {
            return new PaymentInfo(this);
        }
    }
}
