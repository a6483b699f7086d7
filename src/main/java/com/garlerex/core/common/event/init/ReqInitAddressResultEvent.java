/*
 * Result event tagged INIT_ADDRESS_RES that carries a typed payload and a BaseResult, and both
 * stay null until setResult is called.
 */
package com.garlerex.core.common.event.init;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.event.SdkEvent;

public class ReqInitAddressResultEvent<T> extends SdkEvent {

    private T data;
    private BaseResult res;

    public ReqInitAddressResultEvent() {
        setEventType(EventType.INIT_ADDRESS_RES);
    }

    public T getData() {
        return data;
    }

    /**
     * Sets the payload and the result together, so the two always come from the same call.
     */
    public void setResult(T data, BaseResult res) {
        this.data = data;
        this.res = res;
    }

    public BaseResult getRes() {
        return res;
    }

}
