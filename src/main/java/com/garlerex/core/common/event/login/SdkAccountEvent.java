package com.garlerex.core.common.event.login;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.event.SdkEvent;

/**
 * The game's account request (LOGIN_REQ or LOGOUT_REQ, given to the Builder) for a third-party
 * platform; it is passed on as a ThirdAccountEvent.
 */
public class SdkAccountEvent extends SdkEvent {
    private PlatformDef platformDef;

    private SdkAccountEvent(Builder builder) {
        setEventType(builder.eventType);
        platformDef = builder.platformDef;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }

    public static final class Builder {
        private final EventType eventType;
        private PlatformDef platformDef;

        /**
         * @param eventType the request or result this event is (LOGIN_* or LOGOUT_*)
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder platformDef(PlatformDef val) {
            platformDef = val;
            return this;
        }

        public SdkAccountEvent build() {
            return new SdkAccountEvent(this);
        }
    }
}
