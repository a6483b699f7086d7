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

    public CreateOrderResultEvent(Activity activity, PaymentInfo paymentInfo, BaseResult res) {
        setEventType(EventType.CREATE_ORDER_RES);
        this.activity = activity;
        this.paymentInfo = paymentInfo;
        this.res = res;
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
}
