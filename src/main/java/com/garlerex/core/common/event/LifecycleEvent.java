/*
 * Passes one lifecycle moment from the code that observes it to its subscribers, which switch on
 * getLifecycleEventType() and read only the fields that moment fills. The Builder copies its
 * values into the event once, at build(), and the event has no setters. permissions and
 * grantResults are held but have no getters, so code outside the class cannot read them through
 * this type.
 */
package com.garlerex.core.common.event;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.garlerex.core.common.constant.LifecycleEventType;

/**
 * A lifecycle moment of the application or an activity. Only the fields that moment has are set
 * (hasFocus for focus changes, request/result codes and data for results, permissions and
 * grantResults for permission results); the rest stay null, 0 or false.
 */
public class LifecycleEvent {
    private LifecycleEventType lifecycleEventType;
    private Activity activity;
    private Application application;
    /**
     * A primitive, so for moments other than focus changes it reads false, which a handler cannot
     * tell apart from a real loss of focus.
     */
    private boolean hasFocus;
    private int requestCode;
    /**
     * Also 0 when unset, so a handler must check the event type before trusting a 0 here.
     */
    private int resultCode;
    private Intent data;
    /**
     * The array is kept by reference as passed, not copied; the same holds for grantResults.
     */
    private String[] permissions;
    private int[] grantResults;

    /**
     * Private, so the Builder is the only way to make an event.
     */
    private LifecycleEvent(Builder builder) {
        lifecycleEventType = builder.lifecycleEventType;
        activity = builder.activity;
        application = builder.application;
        hasFocus = builder.hasFocus;
        requestCode = builder.requestCode;
        resultCode = builder.resultCode;
        data = builder.data;
        permissions = builder.permissions;
        grantResults = builder.grantResults;
    }

    public LifecycleEventType getLifecycleEventType() {
        return lifecycleEventType;
    }

    public Activity getActivity() {
        return activity;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isHasFocus() {
        return hasFocus;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }

    public static final class Builder {
        private LifecycleEventType lifecycleEventType;
        private Activity activity;
        private Application application;
        private boolean hasFocus;
        private int requestCode;
        private int resultCode;
        private Intent data;
        private String[] permissions;
        private int[] grantResults;

        public Builder() {
        }

        public Builder lifecycleEventType(LifecycleEventType val) {
            lifecycleEventType = val;
            return this;
        }

        public Builder activity(Activity val) {
            activity = val;
            return this;
        }

        public Builder application(Application val) {
            application = val;
            return this;
        }

        public Builder hasFocus(boolean val) {
            hasFocus = val;
            return this;
        }

        public Builder requestCode(int val) {
            requestCode = val;
            return this;
        }

        public Builder resultCode(int val) {
            resultCode = val;
            return this;
        }

        public Builder data(Intent val) {
            data = val;
            return this;
        }

        public Builder permissions(String[] val) {
            permissions = val;
            return this;
        }

        public Builder grantResults(int[] val) {
            grantResults = val;
            return this;
        }

        /**
         * Each call yields a new event; a Builder reused across moments carries over any field it
         * does not reset, such as an old requestCode.
         */
        public LifecycleEvent build() {
            return new LifecycleEvent(this);
        }
    }
}
