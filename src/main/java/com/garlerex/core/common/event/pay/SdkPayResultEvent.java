/*
 * Holds the payment outcome per stage. A Builder collects the three stage results, the payment
 * details and the test-order flag in any order, and build() copies them into a new event. The
 * private constructor sets the event type, so callers cannot pick another.
 */
package com.garlerex.core.common.event.pay;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Final payment result for the game, with the outcome of each stage (order creation, payment,
 * server notification). Its type is always PAY_RES.
 */
public class SdkPayResultEvent extends SdkEvent {
    /**
     * A stage result never passed to the builder is null here, so code reading these getters must
     * allow for null.
     */
    private BaseResult createOrderResult;
    private BaseResult paymentResult;
    private BaseResult notifyServerResult;
    private PaymentInfo paymentInfo;
    /**
     * False unless the builder received isTestOrder(true).
     */
    private boolean isTestOrder;

    private SdkPayResultEvent(Builder builder) {
        setEventType(EventType.PAY_RES);
        createOrderResult = builder.createOrderResult;
        paymentResult = builder.paymentResult;
        notifyServerResult = builder.notifyServerResult;
        paymentInfo = builder.paymentInfo;
        isTestOrder = builder.isTestOrder;
    }

    public BaseResult getCreateOrderResult() {
        return createOrderResult;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    /**
     * Setters may be called in any order and repeated; the last value given wins.
     */
    public static final class Builder {
        private BaseResult createOrderResult;
        private BaseResult paymentResult;
        private BaseResult notifyServerResult;
        private PaymentInfo paymentInfo;
        private boolean isTestOrder;

        public Builder() {
        }

        public Builder createOrderResult(BaseResult val) {
            createOrderResult = val;
            return this;
        }

        public Builder paymentResult(BaseResult val) {
            paymentResult = val;
            return this;
        }

        public Builder notifyServerResult(BaseResult val) {
            notifyServerResult = val;
            return this;
        }

        public Builder isTestOrder(boolean val) {
            isTestOrder = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        /**
         * Each call makes a new event from the builder's current values. Setter calls made
         * afterwards do not change events already built.
         */
        public SdkPayResultEvent build() {
            return new SdkPayResultEvent(this);
        }
    }
}
