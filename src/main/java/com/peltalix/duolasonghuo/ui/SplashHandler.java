/*
 * Moves from the splash screen to phone verification when message 1001 arrives.
 */
package com.peltalix.duolasonghuo.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.util.ActivityNavigator;

/** Message 1001: the splash screen hands over to phone verification (log-in). */
public class SplashHandler extends Handler {

    private final SplashActivity activity;

    public SplashHandler(SplashActivity activity) {
        // It is bound to the main looper, so handleMessage runs on the UI thread and can start
        // activities. Messages with any other "what" value are ignored.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1001) {
            ActivityNavigator.startActivity(activity, VerificationPhoneActivity.class);
            activity.finish();
        }
    }
}
