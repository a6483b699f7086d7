/* Stand-in for the Facebook SDK share dialog (sign-in/social service), written for this project: the
 * error of a Facebook operation. */
package com.facebook;

/**
 * A failed Facebook operation.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
