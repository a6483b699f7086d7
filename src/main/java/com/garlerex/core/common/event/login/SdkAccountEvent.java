package com.garlerex.core.common.event.login;

import com.garlerex.core.common.constant.EventType;
import com.garlerex.core.common.constant.PlatformDef;
import com.garlerex.core.common.event.SdkEvent;

/**
 * The game's account request (LOGIN_REQ or LOGOUT_REQ) for a third-party
 * platform; it is passed on as a ThirdAccountEvent.
 */
public class SdkAccountEvent extends SdkEvent {
    private PlatformDef platformDef;

    /**
     * @param eventType the request this event is (LOGIN_REQ or LOGOUT_REQ)
     */
    public SdkAccountEvent(EventType eventType, PlatformDef platformDef) {
        setEventType(eventType);
        this.platformDef = platformDef;
    }

    public PlatformDef getPlatformDef() {
        return platformDef;
    }
}
