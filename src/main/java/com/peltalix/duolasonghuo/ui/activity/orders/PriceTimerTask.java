/*
 * When the timer fires, focuses the activity's price field and asks the input method to show the
 * soft keyboard on it.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/** Opens the keyboard on the price field once the screen is up. */
public class PriceTimerTask extends TimerTask {

    private final ChangePriceActivtiy activity;

    public PriceTimerTask(ChangePriceActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer tasks run on the timer's own background thread, but views may only be touched on
        // the UI thread, so the work is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.priceEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(activity.priceEdit, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
