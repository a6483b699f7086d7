package com.garlerex.core.common.constant;

/**
 * Server-notification stage of a payment. NULL means the stage did not run. SUCCESS has the same
 * code as PayStatusCode.SUCCESS and CreateOrderStatusCode.SUCCESS.
 */
public enum NotifyServerStatusCode {
    SUCCESS(0, "notify server success"),
    NULL(-1, "notify server not run");

    private final int code;
    private final String des;

    NotifyServerStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    public int getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }
}
