package com.garlerex.core.common.event.login;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Answer of a platform's account handler to a ThirdAccountEvent. Its type is always
 * THIRD_ACCOUNT_RES; the AccountStatusCode in res tells login from logout.
 */
public class ThirdAccountResultEvent extends SdkEvent {
    private BaseResult res;

    private ThirdAccountResultEvent(Builder builder) {
        setEventType(EventType.THIRD_ACCOUNT_RES);
        res = builder.res;
    }

    public BaseResult getRes() {
        return res;
    }

    public static final class Builder {
        private BaseResult res;

        public Builder() {
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public ThirdAccountResultEvent build() {
            return new ThirdAccountResultEvent(this);
        }
    }
}
