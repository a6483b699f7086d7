package com.garlerex.core.common.event.login;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Account result for the game: LOGIN_RES or LOGOUT_RES (given to the Builder), its outcome and
 * the platform user id (null when the login failed).
 */
public class SdkAccountResultEvent extends SdkEvent {
    private BaseResult res;
    private String platformUId;

    private SdkAccountResultEvent(Builder builder) {
        setEventType(builder.eventType);
        res = builder.res;
        platformUId = builder.platformUId;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public static final class Builder {
        private final EventType eventType;
        private BaseResult res;
        private String platformUId;

        /**
         * @param eventType the result this event is (LOGIN_RES or LOGOUT_RES)
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public SdkAccountResultEvent build() {
            return new SdkAccountResultEvent(this);
        }
    }
}
