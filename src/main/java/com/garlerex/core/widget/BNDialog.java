package com.garlerex.core.widget;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Base of the SDK's button dialogs: a listener for the two buttons, and whether back or a touch
 * outside may cancel the dialog (cancelable by default).
 */
public abstract class BNDialog {

    /** Cancelling the dialog counts as the negative button. */
    public interface DialogListener {
        void onDialogPositiveClick(DialogInterface dialogInterface);

        void onDialogNegativeClick(DialogInterface dialogInterface);
    }

    protected DialogListener listener;
    protected boolean cancelable = true;

    /** Takes effect at the next showDialog. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public abstract void showDialog(Activity activity);

    /** Dismisses the dialog without calling the listener. */
    public abstract void dismissDialog();
}
