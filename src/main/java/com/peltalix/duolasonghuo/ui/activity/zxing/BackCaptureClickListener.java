/*
 * A dialog button that closes the given dialog and sends the activity back to scanning.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.view.View;

import com.peltalix.duolasonghuo.ui.view.MyDialog;

/** Closes the dialog and scans again. */
public class BackCaptureClickListener implements View.OnClickListener {

    private final ResultActivity activity;
    private final MyDialog dialog;

    public BackCaptureClickListener(ResultActivity activity, MyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before going back, so it is not left showing over the scanner.
        dialog.dismiss();
        activity.backToCapture();
    }
}
