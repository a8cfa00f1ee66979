/*
 * Keeps at most one pending finish on the main looper. Each onActivity call replaces it, so the
 * screen closes five minutes after the last call. onPause removes it and stops new ones from being
 * posted until onResume, which restarts the full count.
 */
package com.peltalix.duolasonghuo.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scan screen after five minutes without a scan, so the camera is not left on. */
public class InactivityTimer {

    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private static final long DELAY_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finish;
    private boolean paused;

    public InactivityTimer(final Activity activity) {
        finish = new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        };
    }

    public synchronized void onActivity() {
        // Removing first means repeated calls restart the count instead of queueing several
        // finishes.
        handler.removeCallbacks(finish);
        if (!paused) {
            handler.postDelayed(finish, DELAY_MS);
        }
    }

    public synchronized void onPause() {
        paused = true;
        // While paused, onActivity only removes and never posts, so no finish can fire in the
        // background.
        handler.removeCallbacks(finish);
    }

    public synchronized void onResume() {
        paused = false;
        onActivity();
    }

    public synchronized void shutdown() {
        // Must be called when the screen goes away, or a finish still queued would run later.
        handler.removeCallbacks(finish);
    }
}
