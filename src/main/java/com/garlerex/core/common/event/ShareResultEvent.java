/*
 * Reports the outcome of a share, tagged SHARE_RES, with the platform and a BaseResult, and it is
 * built only through Builder with unset values left null.
 */
package com.garlerex.core.common.event;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.entity.BaseResult;

public class ShareResultEvent extends SdkEvent {
    private String platform;
    private BaseResult res;

    /**
     * The constructor sets the event type itself, so whatever the builder holds does not affect
     * it.
     */
    private ShareResultEvent(Builder builder) {
        setEventType(EventType.SHARE_RES);
        this.platform = builder.platform;
        this.res = builder.res;
    }


    public String getPlatform() {
        return platform;
    }

    public BaseResult getRes() {
        return res;
    }


    public static final class Builder {
        private String platform;
        private BaseResult res;
        private EventType eventType;


        public Builder() {
        }

        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder res(BaseResult val) {
            res = val;
            return this;
        }

        public ShareResultEvent build() {
            return new ShareResultEvent(this);
        }
    }
}
