/*
 * Submits the price on any editor action, not only done. It returns true, which marks the action
 * as handled so the keyboard's default handling is skipped.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's done key submits the price. */
public class PriceEditorActionListener implements TextView.OnEditorActionListener {

    private final ChangePriceActivtiy activity;

    public PriceEditorActionListener(ChangePriceActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.submitPrice();
        return true;
    }
}
