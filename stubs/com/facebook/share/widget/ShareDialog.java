/* Stand-in for the Facebook SDK share dialog (sign-in/social service), written for this project: the
 * dialog that shares content. Its user cancels every share, unless a test's own call to
 * setNextAnswer gives the next share another answer. Answers come on the main looper. */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.util.UUID;

/**
 * Shows a share over an activity and reports its outcome to the registered callback.
 */
public class ShareDialog {

    /** How the user answers a share. */
    public enum Answer {
        SUCCESS, CANCEL, ERROR
    }

    private static Answer nextAnswer = Answer.CANCEL;
    private FacebookCallback<Sharer.Result> callback;

    /**
     * A dialog over the activity; nothing is drawn here, so the activity is not kept.
     */
    public ShareDialog(Activity activity) {
    }

    /**
     * For tests only, and the only way to get an answer other than CANCEL: the answer to the next share
     * shown. The setting is used up by that share.
     */
    public static void setNextAnswer(Answer answer) {
        nextAnswer = answer;
    }

    /**
     * The callback that hears the outcome of each share. (The real SDK routes it through a
     * CallbackManager fed with activity results; this dialog answers it directly.)
     */
    public void registerCallback(FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Shows the share; content without a URL is answered with an error, else the user's answer: a new
     * post for SUCCESS, or cancel, or an error.
     */
    public void show(final ShareLinkContent content) {
        final Answer answer = nextAnswer;
        nextAnswer = Answer.CANCEL;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (content.getContentUrl() == null) {
                    callback.onError(new FacebookException("ShareLinkContent has no content URL"));
                } else if (answer == Answer.SUCCESS) {
                    callback.onSuccess(new Sharer.Result(UUID.randomUUID().toString()));
                } else if (answer == Answer.CANCEL) {
                    callback.onCancel();
                } else {
                    callback.onError(new FacebookException("Share failed"));
                }
            }
        });
    }
}
