package com.garlerex.core.common.constant;

/**
 * Type of an SdkEvent; subscribers switch on it and cast to the matching event class (LOGIN_RES
 * and LOGOUT_RES to SdkAccountResultEvent, PAY_RES to SdkPayResultEvent, ...). LOGIN_REQ and
 * LOGOUT_REQ belong to both SdkAccountEvent and ThirdAccountEvent.
 */
public enum EventType {
    /** ReqInitEvent / ReqInitResultEvent. */
    INIT_REQ,
    INIT_RES,
    /** ReqInitAddressEvent / ReqInitAddressResultEvent. */
    INIT_ADDRESS_REQ,
    INIT_ADDRESS_RES,
    /** SdkAccountEvent and ThirdAccountEvent requests. */
    LOGIN_REQ,
    LOGOUT_REQ,
    /** SdkAccountResultEvent. */
    LOGIN_RES,
    LOGOUT_RES,
    /** ThirdAccountResultEvent, for login and logout alike (its code tells which). */
    THIRD_ACCOUNT_RES,
    /** SdkPayEvent / SdkPayResultEvent. */
    PAY_REQ,
    PAY_RES,
    /** CreateOrderResultEvent. */
    CREATE_ORDER_RES,
    /** NotifyServerResultEvent. */
    NOTIFY_SERVER_RES,
    /** ShareEvent / ShareResultEvent. */
    SHARE_REQ,
    SHARE_RES
}
