/*
 * Handles the order/refuse reply. On success the reply's error_text is toasted and the detail
 * screen finishes. On failure the message is toasted and the screen stays open.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.listener.OnRequestListener;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** The order is turned down: says so and closes the detail; a refusal is shown. */
public class ConfirmAcceptResponseListener extends OnRequestListener<Object> {

    private final Context context;
    private final OrderDetailActivity activity;

    public ConfirmAcceptResponseListener(Context context, OrderDetailActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        // this.context is the constructor's context; the method's own context parameter shadows
        // the field name.
        ToastUtils.show(this.context, raw.getError_text());
        activity.finish();
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        ToastUtils.show(this.context, message);
    }
}
