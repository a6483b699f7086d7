/*
 * Request event tagged INIT_ADDRESS_REQ that carries no data, so its type alone tells subscribers
 * what it means.
 */
package com.garlerex.core.common.event.init;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.event.SdkEvent;

public class ReqInitAddressEvent extends SdkEvent {


    private ReqInitAddressEvent(Builder builder) {
        setEventType(EventType.INIT_ADDRESS_REQ);
    }


    public static final class Builder {

        public Builder() {
        }


        /**
         * Each call returns a new event, since there is no state to copy.
         */
        public ReqInitAddressEvent build() {
            return new ReqInitAddressEvent(this);
        }
    }
}
