/*
 * Mutable holder for a RoleInfo that, unlike the SdkEvent subclasses here, has no event type.
 */
package com.garlerex.core.common.event;

import com.garlerex.core.common.entity.RoleInfo;

public class UpdateRoleInfoEvent {

    private RoleInfo roleInfo;

    public UpdateRoleInfoEvent(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }
}
