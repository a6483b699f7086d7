/*
 * Posts runnables from any thread to the main thread's queue; Judger spaces its phases with
 * postDelayed.
 */
package com.garlerex.core.common.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts runnables to the main looper's queue.
 */
public class RunnableHandler {
    /**
     * Bound to the main looper, so callbacks run on the main thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMs) {
        HANDLER.postDelayed(runnable, delayMs);
    }

    public static void runOnMainQueue(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
