package com.garlerex.core.common.event;

import com.garlerex.core.common.constant.EventType;

/**
 * Base of the SDK's request and result events. Each subclass sets its type in its constructor,
 * since subscribers switch on getEventType() and cast by it.
 */
public abstract class SdkEvent {
    private EventType eventType;

    public EventType getEventType() {
        return eventType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }
}
