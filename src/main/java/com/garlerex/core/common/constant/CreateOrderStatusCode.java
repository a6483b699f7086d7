package com.garlerex.core.common.constant;

/**
 * Order-creation stage of a payment. NULL means the stage did not run. SUCCESS has the same
 * code as PayStatusCode.SUCCESS and NotifyServerStatusCode.SUCCESS.
 */
public enum CreateOrderStatusCode {
    SUCCESS(0, "create order success"),
    NULL(-1, "create order not run");

    private final int code;
    private final String des;

    CreateOrderStatusCode(int code, String des) {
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
