/*
 * Each share outcome pairs a numeric code with a description, and only getters expose them;
 * nothing here maps a code back to its value.
 */
package com.garlerex.core.common.constant;

/**
 * Share outcome, turned into onShareSuccess, onShareCancel or onShareError.
 */
public enum ShareStatusCode {
    SUCCESS(0, "share success"),
    CANCEL(1, "share cancelled"),
    FAIL(2, "share failed");

    private final int code;
    private final String des;

    ShareStatusCode(int code, String des) {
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
