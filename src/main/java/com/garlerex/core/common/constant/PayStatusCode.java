package com.garlerex.core.common.constant;

/**
 * Payment stage outcome. NULL means the stage did not run; FINISH counts as paid whatever the
 * server notification says. The code and description reach the game through onPayFail.
 */
public enum PayStatusCode {
    SUCCESS(0, "pay success"),
    NULL(-1, "pay not run"),
    FINISH(1, "pay finished"),
    CANCEL(2, "pay cancelled"),
    FAIL(3, "pay failed"),
    UNSUPPORT(4, "google play services not supported");

    private final int code;
    private final String des;

    PayStatusCode(int code, String des) {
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
