package com.peltalix.duolasonghuo.ui.activity.orders;

import android.app.Dialog;
import android.view.View;

/** Closes the confirm dialog and takes its next step: turn the order down, or accept it. */
public class DialogConfirmClickListener implements View.OnClickListener {

    private final OrderDetailActivity activity;
    private final Dialog dialog;
    private final String nextStep;

    public DialogConfirmClickListener(OrderDetailActivity activity, Dialog dialog, String nextStep) {
        this.activity = activity;
        this.dialog = dialog;
        this.nextStep = nextStep;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, whichever step follows.
        dialog.dismiss();
        // Only the exact text "拒单" turns the order down. Any other step, null included, goes to
        // the accept check.
        if ("拒单".equals(nextStep)) {
            activity.confirmAccept();
        } else {
            activity.checkAcceptState();
        }
    }
}
