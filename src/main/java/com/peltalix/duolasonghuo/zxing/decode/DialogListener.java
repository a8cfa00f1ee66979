/*
 * Closes the scan screen when the camera error dialog is answered with any button or cancelled, so
 * no blank scanner stays open.
 */
package com.peltalix.duolasonghuo.zxing.decode;

import android.app.Activity;
import android.content.DialogInterface;

/** Closing the camera error closes the scan screen. */
public class DialogListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activity;

    public DialogListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The button pressed does not matter; every choice finishes the activity.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
