package com.garlerex.core.entrance.listener;

/**
 * The game's callbacks for SDK init, exit, payment and sharing.
 */
public interface SdkListener {
    void onInitSuccess();

    void onInitFail(int code, String msg);

    /** Code 0 means the user confirmed the exit. */
    void onExit(int code);

    void onPaySuccess(String gameOrderId);

    void onPayFail(String gameOrderId, int code, String msg);

    void onShareSuccess(String platform);

    void onShareCancel(String platform);

    void onShareError(String platform);
}
