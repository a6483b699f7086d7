package com.garlerex.core.common.event.login;

import android.app.Activity;
import android.app.Fragment;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.event.SdkEvent;

/**
 * Login or logout request (LOGIN_REQ or LOGOUT_REQ, given to the Builder) for the platform's own
 * account handler. ignoreCache asks for a fresh sign-in instead of a cached one.
 */
public class ThirdAccountEvent extends SdkEvent {
    private Activity activity;
    private Fragment fragment;
    private PlatformDef accountPlatform;
    private boolean ignoreCache;

    private ThirdAccountEvent(Builder builder) {
        setEventType(builder.eventType);
        activity = builder.activity;
        fragment = builder.fragment;
        accountPlatform = builder.accountPlatform;
        ignoreCache = builder.ignoreCache;
    }

    public static final class Builder {
        private final EventType eventType;
        private Activity activity;
        private Fragment fragment;
        private PlatformDef accountPlatform;
        private boolean ignoreCache;

        /**
         * @param eventType the request this event is (LOGIN_REQ or LOGOUT_REQ)
         */
        public Builder(EventType eventType) {
            this.eventType = eventType;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder fragment(Fragment val) {
            fragment = val;
            return this;
        }

        public Builder accountPlatform(PlatformDef val) {
            accountPlatform = val;
            return this;
        }

        public Builder ignoreCache(boolean val) {
            ignoreCache = val;
            return this;
        }

        public ThirdAccountEvent build() {
            return new ThirdAccountEvent(this);
        }
    }
}
