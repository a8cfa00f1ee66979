/*
 * Click handler for the price screen's action button. It only finishes the screen, so no price
 * request is sent.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.view.View;

/** Leaves the price as it is. */
public class ActionClickListener implements View.OnClickListener {

    private final ChangePriceActivtiy activity;

    public ActionClickListener(ChangePriceActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
