package com.peltalix.duolasonghuo.callback;

import android.app.Activity;
import android.content.Context;

/**
 * A reply reader that closes its screen once the server has taken the change.
 */
public class BaseJsonHttpRequestCallbackWithFinish extends BaseJsonHttpRequestCallback {

    /**
     * The screen is closed only when the context is an Activity; any other context does nothing
     * here.
     */
    public BaseJsonHttpRequestCallbackWithFinish(Context context) {
        super(context);
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
