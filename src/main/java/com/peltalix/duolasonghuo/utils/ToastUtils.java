/*
 * Shows short toasts and a loading box; show and showToast are the same call.
 */
package com.peltalix.duolasonghuo.utils;

import android.content.Context;
import android.widget.Toast;

import com.peltalix.duolasonghuo.customview.ZProgressHUD;

public class ToastUtils {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    /** Shows a loading box with the message. */
    public static void showProgress(ZProgressHUD progress, String message) {
        // Spinner type and message are set before show, so the box opens with both already in
        // place.
        progress.setSpinnerType(0);
        progress.setMessage(message);
        progress.show();
    }
}
