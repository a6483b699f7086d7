/*
 * Result event tagged INIT_RES that carries a typed payload and a BaseResult, and both stay null
 * until setResult fills them.
 */
package com.garlerex.core.common.event.init;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.event.SdkEvent;

public class ReqInitResultEvent<T> extends SdkEvent {

    private T data;
    private BaseResult res;

    public ReqInitResultEvent() {
        setEventType(EventType.INIT_RES);
    }

    public T getData() {
        return data;
    }

    /**
     * Sets both values in one call, replacing whatever an earlier call set.
     */
    public void setResult(T data, BaseResult res) {
        this.data = data;
        this.res = res;
    }

    public BaseResult getRes() {
        return res;
    }

}
