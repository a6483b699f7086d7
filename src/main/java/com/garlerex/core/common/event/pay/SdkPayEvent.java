/*
 * Holds a payment request. Callers set the channel, activity, role and payment details on a
 * Builder, then build() copies them into a new event whose constructor fixes the event type.
 */
package com.garlerex.core.common.event.pay;

import android.app.Activity;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.entity.RoleInfo;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Payment request through the pay channel named by platform (e.g. "googlepay"). Its type is
 * always PAY_REQ.
 */
public class SdkPayEvent extends SdkEvent {
    private String platform;
    private Activity activity;
    private RoleInfo roleInfo;
    private PaymentInfo paymentInfo;

    /**
     * Private, so Builder.build() is the only way to create an event. A field left unset on the
     * builder stays null here.
     */
    private SdkPayEvent(Builder builder) {
        setEventType(EventType.PAY_REQ);
        platform = builder.platform;
        activity = builder.activity;
        roleInfo = builder.roleInfo;
        paymentInfo = builder.paymentInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public static final class Builder {
        private String platform;
        private Activity activity;
        private RoleInfo roleInfo;
        private PaymentInfo paymentInfo;

        public Builder() {
        }

        /**
         * Each setter overwrites its field and returns the same builder so calls chain. Calling a
         * setter again replaces the earlier value.
         */
        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder roleInfo(RoleInfo val) {
            roleInfo = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        /**
         * Copies the builder's current values into a new event, so one builder can produce several
         * events.
         */
        public SdkPayEvent build() {
            return new SdkPayEvent(this);
        }
    }
}
