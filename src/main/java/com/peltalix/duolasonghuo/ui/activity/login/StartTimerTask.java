package com.peltalix.duolasonghuo.ui.activity.login;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

/** Opens the soft keyboard on the phone field shortly after the screen is shown. */
public class StartTimerTask extends TimerTask {

    private final VerificationPhoneActivity activity;

    public StartTimerTask(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // TimerTask.run is called on the Timer's own thread, not the main thread. Flags 0 ask for
        // a normal, unforced show.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.phoneEdit, 0);
    }
}
