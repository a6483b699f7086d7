/*
 * Request event tagged INIT_REQ that has no payload and can be created only through its Builder.
 */
package com.garlerex.core.common.event.init;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.event.SdkEvent;

public class ReqInitEvent extends SdkEvent {

    private ReqInitEvent(Builder builder) {
        setEventType(EventType.INIT_REQ);
    }


    public static final class Builder {

        public Builder() {
        }


        public ReqInitEvent build() {
            return new ReqInitEvent(this);
        }
    }
}
