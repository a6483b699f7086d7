/*
 * Describes a share request, tagged SHARE_REQ, that carries a target platform, an Activity and a
 * ShareObject. It can only be made through Builder, none of its fields is required, and any value
 * left unset stays null.
 */
package com.garlerex.core.common.event;

import android.app.Activity;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.share.ShareObject;

public class ShareEvent extends SdkEvent {
    private String platform;
    private Activity activity;
    private ShareObject shareObject;


    /**
     * Copies the builder's values at build time, so changing the builder later does not change
     * events already built.
     */
    private ShareEvent(Builder builder) {
        setEventType(EventType.SHARE_REQ);
        this.platform = builder.platform;
        this.activity = builder.activity;
        this.shareObject = builder.shareObject;
    }

    public String getPlatform() {
        return platform;
    }

    public Activity getActivity() {
        return activity;
    }

    public ShareObject getShareObject() {
        return shareObject;
    }


    public static final class Builder {
        private String platform;
        private Activity activity;
        private ShareObject shareObject;


        public Builder() {
        }


        public Builder platform(String val) {
            platform = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder shareObject(ShareObject val) {
            shareObject = val;
            return this;
        }


        /**
         * Every call creates a new event, so one builder can produce several events with the same
         * values.
         */
        public ShareEvent build() {
            return new ShareEvent(this);
        }
    }
}
