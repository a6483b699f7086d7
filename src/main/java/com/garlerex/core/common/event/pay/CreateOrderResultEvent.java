package com.garlerex.core.common.event.pay;

import android.app.Activity;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Result of creating an order for a payment; on success the channel starts paying in activity.
 * Its type is always CREATE_ORDER_RES.
 */
public class CreateOrderResultEvent extends SdkEvent {
    private Activity activity;
    private PaymentInfo paymentInfo;
    private BaseResult res;

    private CreateOrderResultEvent(Builder builder) {
        setEventType(EventType.CREATE_ORDER_RES);
        activity = builder.activity;
        paymentInfo = builder.paymentInfo;
        res = builder.res;
    }

    public Activity getActivity() {
        return activity;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public BaseResult getRes() {
        return res;
    }

    public static final class Builder {
        private Activity activity;
        private PaymentInfo paymentInfo;
        private BaseResult res;

        public Builder() {
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder paymentInfo(PaymentInfo val) {
            paymentInfo = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public CreateOrderResultEvent build() {
            return new CreateOrderResultEvent(this);
        }
    }
}
