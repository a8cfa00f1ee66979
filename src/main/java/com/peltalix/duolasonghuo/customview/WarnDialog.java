package com.peltalix.duolasonghuo.customview;

import android.content.Context;

/**
 * ZProgressHUD used for a short success or failure notice that closes after setSleepTime ms.
 */
public class WarnDialog extends ZProgressHUD {

    public WarnDialog(Context context) {
        // Passing 1 darkens the screen behind the notice.
        super(context, 1);
    }

    public void setSleepTime(int millis) {
        // The value is read when the dismiss is posted, so it only affects later
        // dismissWithSuccess or dismissWithFailure calls.
        sleepTime = millis;
    }
}
