/*
 * Carries one analytics event from its sender to the platform handlers. The Builder collects the
 * fields, build() copies them into the event, and handlers read them through getters; there are no
 * setters, so the event is fixed once built. Every field is a reference type, so any field never
 * set reads as null, and a handler must check the ones it needs. AppEventsManager always sets
 * context, platforms, channel, name, token, user and role; order id, amount and currency come only
 * from its purchase path, and extendParams only from trackEvent.
 */
package com.garlerex.core.common.event;

import android.content.Context;

import java.util.Map;

/**
 * An analytics event for the platforms named in platforms (comma-separated, e.g.
 * "FB,Adjust,Firebase"); each platform's handler picks the events that name it. Unset fields stay
 * null.
 */
public class AppEventsEvent {
    private Context context;
    private String platforms;
    /**
     * Text rather than the int it is made from; a channel id of 5 arrives as "5".
     */
    private String channelId;
    private String eventName;
    private String eventToken;
    private String userId;
    private String roleId;
    private String orderId;
    private String amount;
    private String currencyCode;
    /**
     * The map reference is kept as passed, not copied, so changes the sender makes to that map
     * after build() are seen by handlers.
     */
    private Map<String, String> extendParams;

    private AppEventsEvent(Builder builder) {
        context = builder.context;
        platforms = builder.platforms;
        channelId = builder.channelId;
        eventName = builder.eventName;
        eventToken = builder.eventToken;
        userId = builder.userId;
        roleId = builder.roleId;
        orderId = builder.orderId;
        amount = builder.amount;
        currencyCode = builder.currencyCode;
        extendParams = builder.extendParams;
    }

    public Context getContext() {
        return context;
    }

    public String getPlatforms() {
        return platforms;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public static final class Builder {
        private Context context;
        private String platforms;
        private String channelId;
        private String eventName;
        private String eventToken;
        private String userId;
        private String roleId;
        private String orderId;
        private String amount;
        private String currencyCode;
        private Map<String, String> extendParams;

        public Builder() {
        }

        public Builder context(Context val) {
            context = val;
            return this;
        }

        public Builder platforms(String val) {
            platforms = val;
            return this;
        }

        public Builder channelId(String val) {
            channelId = val;
            return this;
        }

        public Builder eventName(String val) {
            eventName = val;
            return this;
        }

        public Builder eventToken(String val) {
            eventToken = val;
            return this;
        }

        public Builder userId(String val) {
            userId = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder orderId(String val) {
            orderId = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        public Builder currencyCode(String val) {
            currencyCode = val;
            return this;
        }

        /**
         * Null is allowed and stored as is, so handlers must check before iterating.
         */
        public Builder extendParams(Map<String, String> val) {
            extendParams = val;
            return this;
        }

        /**
         * Each call makes a new event from the current values, so one Builder reused for two sends
         * passes on any field it does not overwrite.
         */
        public AppEventsEvent build() {
            return new AppEventsEvent(this);
        }
    }
}
