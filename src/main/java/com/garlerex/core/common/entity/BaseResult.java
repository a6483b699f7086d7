package com.garlerex.core.common.entity;

/**
 * Code and message of one outcome; the code comes from one of the *StatusCode enums.
 */
public class BaseResult {
    private int code;
    private String msg;

    public BaseResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
