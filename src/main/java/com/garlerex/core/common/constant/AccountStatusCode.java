package com.garlerex.core.common.constant;

/**
 * Outcome of a third-party account request (ThirdAccountResultEvent).
 */
public enum AccountStatusCode {
    SUCCESS(0, "login success"),
    AUTHFAIL(1, "auth failed"),
    CANCEL(2, "login cancelled"),
    LOGOUT_SUCCESS(3, "logout success");

    private final int code;
    private final String des;

    AccountStatusCode(int code, String des) {
        this.code = code;
        this.des = des;
    }

    /**
     * The value with this code. Never null, since callers switch on the result: an unknown code
     * gives SUCCESS, which the failure/logout handling leaves unanswered.
     */
    public static AccountStatusCode fromStatusCode(int code) {
        for (AccountStatusCode value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return SUCCESS;
    }
}
