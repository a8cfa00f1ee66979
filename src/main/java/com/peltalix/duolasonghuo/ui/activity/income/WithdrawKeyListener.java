package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Keeps the loading dialog up against the back key while the withdrawal is being sent. */
public class WithdrawKeyListener implements DialogInterface.OnKeyListener {

    private final WithdrawActivity activity;

    public WithdrawKeyListener(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog stays. Once submitting is false,
        // back closes it as usual.
        return keyCode == KeyEvent.KEYCODE_BACK && activity.submitting;
    }
}
