/*
 * Click handler for the confirm button. It calls the price screen's submitPrice, the same call the
 * keyboard's editor action makes.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.view.View;

/** Submits the typed price. */
public class ConfirmPriceClickListener implements View.OnClickListener {

    private final ChangePriceActivtiy activity;

    public ConfirmPriceClickListener(ChangePriceActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitPrice();
    }
}
