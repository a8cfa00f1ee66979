package com.peltalix.duolasonghuo.callback;

import android.content.Context;
import android.widget.Toast;

/**
 * A reply reader bound to a screen: a failure's message is shown there unless overridden.
 */
public class BaseJsonHttpRequestCallback extends RequestCallback<Object> {

    private final Context context;

    public BaseJsonHttpRequestCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
            Object context) {
        // A null or empty message shows no toast; override onFail to handle failures differently.
        if (message != null && message.length() > 0) {
            // this.context is the bound screen; the parameter named context shadows it.
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
