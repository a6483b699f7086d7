package com.garlerex.core.common.constant;

/**
 * Init outcome. FAIL_NONETWORK has an empty description, so the retry dialog shows the
 * localized tips_init_failed instead.
 */
public enum InitStatusCode {
    SUCCESS(0, "init success"),
    FAIL_NONETWORK(1, "");

    private final int code;
    private final String des;

    InitStatusCode(int code, String des) {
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
