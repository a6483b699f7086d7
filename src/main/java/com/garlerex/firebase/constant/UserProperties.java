/*
 * Holds string constants used as keys for user, role and device attributes; each value is its
 * field's camel-case name, except USERID, which maps to platformUId.
 */
package com.garlerex.firebase.constant;

public class UserProperties {

    public static final String USERID = "platformUId";

    public static final String PACKAGENAME = "packageName";

    public static final String CHANNELID = "channelId";

    public static final String SERVERID = "serverId";

    public static final String ROLEID = "roleId";

    public static final String ROLECREATETIME = "roleCreateTime";

    public static final String PHONEMODEL = "phoneModel";

    public static final String OSVERSION = "osVersion";
}
