/*
 * Holds a snapshot of one role that cannot change once built: the Builder collects the fields, and
 * build() copies them into a RoleInfo that has getters but no setters. String fields left unset
 * stay null, and the numeric fields default to 0. battleStrength is stored but has no getter, so
 * it can only be read inside the class.
 */
package com.garlerex.core.common.entity;

/**
 * The player's role on a server, as set at login or by updateRoleInfo.
 */
public class RoleInfo {
    private String platformUId;
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private int vipLevel;
    /**
     * Declared long, like roleCTime, while the two levels are int.
     */
    private long battleStrength;
    private long roleCTime;

    /**
     * Private, so the Builder is the only way to make a RoleInfo; values are copied once, so later
     * changes to the Builder do not reach this instance.
     */
    private RoleInfo(Builder builder) {
        platformUId = builder.platformUId;
        serverId = builder.serverId;
        serverName = builder.serverName;
        roleId = builder.roleId;
        roleName = builder.roleName;
        roleLevel = builder.roleLevel;
        vipLevel = builder.vipLevel;
        battleStrength = builder.battleStrength;
        roleCTime = builder.roleCTime;
    }

    public String getPlatformUId() {
        return platformUId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public long getRoleCTime() {
        return roleCTime;
    }

    /**
     * Each setter stores its argument and returns the same Builder so calls chain; setting a field
     * twice keeps the last value.
     */
    public static final class Builder {
        private String platformUId;
        private String serverId;
        private String serverName;
        private String roleId;
        private String roleName;
        private int roleLevel;
        private int vipLevel;
        private long battleStrength;
        private long roleCTime;

        public Builder() {
        }

        public Builder platformUId(String val) {
            platformUId = val;
            return this;
        }

        public Builder serverId(String val) {
            serverId = val;
            return this;
        }

        public Builder serverName(String val) {
            serverName = val;
            return this;
        }

        public Builder roleId(String val) {
            roleId = val;
            return this;
        }

        public Builder roleName(String val) {
            roleName = val;
            return this;
        }

        public Builder roleLevel(int val) {
            roleLevel = val;
            return this;
        }

        public Builder vipLevel(int val) {
            vipLevel = val;
            return this;
        }

        public Builder battleStrength(long val) {
            battleStrength = val;
            return this;
        }

        public Builder roleCTime(long val) {
            roleCTime = val;
            return this;
        }

        /**
         * Can be called repeatedly; each call makes a separate RoleInfo from the current values.
         */
        public RoleInfo build() {
            return new RoleInfo(this);
        }
    }
}
