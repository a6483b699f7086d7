package com.garlerex.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the SDK: a spinner with an optional message, shown while an ad or a
 * payment is on its way. Back cancels it (so a call that never answers cannot lock the game); a
 * touch outside does not.
 */
public class LoadingDialog {
    private static Dialog dialog;

    /** Replaces any loading dialog already shown. A null or finishing activity shows nothing. */
    public static void showDialog(Activity activity, String message, DialogInterface.OnCancelListener cancelListener) {
        hiddenDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        if (!TextUtils.isEmpty(message)) {
            TextView textView = new TextView(activity);
            textView.setText(message);
            textView.setPadding(padding, 0, 0, 0);
            layout.addView(textView);
        }
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
    }

    public static void hiddenDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
