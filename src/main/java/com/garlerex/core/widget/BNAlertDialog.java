/*
 * Builds and shows a two-button message dialog whose button clicks and cancellation report to the
 * inherited BNDialog listener. newInstance stores the texts and the listener. showDialog builds a
 * fresh AlertDialog on each call, reading cancelable at that moment, and keeps it so that
 * dismissDialog can close it.
 */
package com.garlerex.core.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A message with an ok (positive) and a cancel (negative) button over android.app.AlertDialog.
 */
public class BNAlertDialog extends BNDialog {
    private String message;
    private String ok;
    private String cancel;
    /**
     * Holds the dialog from the latest showDialog; it is null before the first show and after
     * dismissDialog.
     */
    private AlertDialog dialog;

    public static BNAlertDialog newInstance(String message, String ok, String cancel, DialogListener listener) {
        BNAlertDialog alertDialog = new BNAlertDialog();
        alertDialog.message = message;
        alertDialog.ok = ok;
        alertDialog.cancel = cancel;
        // This sets the inherited field directly; cancelable keeps its default of true unless
        // setCancelable runs before showDialog.
        alertDialog.listener = listener;
        return alertDialog;
    }

    @Override
    public void showDialog(Activity activity) {
        // A button click dismisses the dialog (no cancel), so each way out calls the listener once.
        dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onDialogPositiveClick(dialogInterface);
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        listener.onDialogNegativeClick(dialogInterface);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Back, or a touch outside when allowed, lands here instead of at the negative
                    // button.
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        listener.onDialogNegativeClick(dialogInterface);
                    }
                })
                .create();
        // The builder's setCancelable covers only the back key, so the outside-touch rule is set
        // on the built dialog and both follow cancelable.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field turns a second dismissDialog into a no-op.
            dialog = null;
        }
    }
}
