/* Stand-in for Google Play services tasks (com.google.android.gms.tasks), written for this project: a
 * task that is already complete when it is made, with a result or an exception. */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * The outcome of an operation: a result when it succeeded, an exception when it failed.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with the result. */
    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    /** A task that failed with the exception. */
    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /** The result; null for a failed task. */
    public T getResult() {
        return result;
    }

    /** The failure; null for a successful task. */
    public Exception getException() {
        return exception;
    }

    /**
     * Calls the listener with this task on the main looper.
     */
    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
