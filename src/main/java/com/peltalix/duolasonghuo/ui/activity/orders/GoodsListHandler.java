/*
 * Handler bound to the main looper, so posted work runs on the UI thread whatever thread posts it.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.os.Handler;
import android.os.Looper;

/** The goods screen's main-thread handler. */
public class GoodsListHandler extends Handler {

    public GoodsListHandler(GoodsListActivity activity) {
        super(Looper.getMainLooper());
    }
}
