/*
 * Builds the FB login flag key by appending the FB platform's name to a fixed prefix.
 */
package com.garlerex.facebook.constant;

import com.garlerex.core.common.constant.PlatformDef;

public class FbConfig {

    //FB登录标识
    public static final String SP_FLAG_LOGIN = "FLAG_LOGIN_" + PlatformDef.FB.getPlatformName();
}
