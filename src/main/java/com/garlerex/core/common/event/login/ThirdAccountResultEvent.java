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

    public ThirdAccountResultEvent(BaseResult res) {
        setEventType(EventType.THIRD_ACCOUNT_RES);
        this.res = res;
    }

    public BaseResult getRes() {
        return res;
    }
}
