/*
 * Holds one tracking record: a type, a string code, a description and string properties. The
 * Builder writes straight into a single TrackEvent, and the public fields can also be changed
 * directly after building.
 */
package com.garlerex.core.common.event.data;

import com.garlerex.core.common.constant.TrackEventType;

import java.util.Map;

public class TrackEvent {
    protected TrackEventType eventType;
    public String code;
    public String description;
    public Map<String, String> properties;

    /**
     * Only reachable through Builder, which starts with every field null.
     */
    private TrackEvent() {

    }

    public TrackEvent(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public TrackEventType getEventType() {
        return eventType;
    }

    public void setEventType(TrackEventType eventType) {
        this.eventType = eventType;
    }

    public static class Builder {
        /**
         * build returns this same object every time, so later builder calls also change events
         * that were already returned.
         */
        private TrackEvent trackEvent = new TrackEvent();

        public Builder eventType(TrackEventType eventType) {
            this.trackEvent.eventType = eventType;
            return this;
        }

        public Builder code(Integer code){
            // Uses string concatenation, so 5 becomes "5" and a null Integer becomes the text
            // "null".
            this.trackEvent.code=code+"";
            return this;
        }

        public Builder code(String code) {
            this.trackEvent.code = code;
            return this;
        }

        public Builder description(String description) {
            this.trackEvent.description = description;
            return this;
        }

        public Builder properties(Map<String, String> properties) {
            this.trackEvent.properties = properties;
            return this;
        }

        public TrackEvent build() {
            return trackEvent;
        }
    }


}
