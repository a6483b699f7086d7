/* Stand-in for the Facebook SDK share dialog (sign-in/social service), written for this project: the
 * callback of a Facebook operation. */
package com.facebook;

/**
 * Told how the operation ended: success with its result, cancelled by the user, or an error.
 */
public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
