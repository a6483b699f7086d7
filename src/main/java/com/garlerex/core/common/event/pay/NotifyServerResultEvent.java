package com.garlerex.core.common.event.pay;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.entity.PaymentInfo;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Result of telling the server about a purchase, with the outcome of each payment stage. A
 * supplementary one (a purchase recovered later) is not shown to the player. Its type is always
 * NOTIFY_SERVER_RES.
 */
public class NotifyServerResultEvent extends SdkEvent {
    private PaymentInfo paymentInfo;
    private BaseResult createOrderResult;
    private BaseResult paymentResult;
    private BaseResult notifyServerResult;
    private boolean supplementary;
    private boolean testOrder;
    /** The store order id of the purchase that was notified. */
    private String purchaseOrderId;

    public NotifyServerResultEvent() {
        setEventType(EventType.NOTIFY_SERVER_RES);
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public BaseResult getCreateOrderResult() {
        return createOrderResult;
    }

    public void setCreateOrderResult(BaseResult createOrderResult) {
        this.createOrderResult = createOrderResult;
    }

    public BaseResult getPaymentResult() {
        return paymentResult;
    }

    public void setPaymentResult(BaseResult paymentResult) {
        this.paymentResult = paymentResult;
    }

    public BaseResult getNotifyServerResult() {
        return notifyServerResult;
    }

    public void setNotifyServerResult(BaseResult notifyServerResult) {
        this.notifyServerResult = notifyServerResult;
    }

    public boolean isSupplementary() {
        return supplementary;
    }

    public void setSupplementary(boolean supplementary) {
        this.supplementary = supplementary;
    }

    public boolean isTestOrder() {
        return testOrder;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }
}
