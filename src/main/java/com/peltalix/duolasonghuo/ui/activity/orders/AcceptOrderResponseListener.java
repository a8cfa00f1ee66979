/*
 * Handles the accept reply for the order detail screen. On success, the reply's error_text is
 * toasted before the base class's success handling runs. onFinish dismisses the detail screen's
 * loading dialog.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallbackWithFinish;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** The order is accepted: says so and closes the detail; a refusal is shown by the base. */
public class AcceptOrderResponseListener extends BaseJsonHttpRequestCallbackWithFinish {

    private final OrderDetailActivity activity;

    public AcceptOrderResponseListener(Context context, OrderDetailActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        // The reply's error_text carries the message shown to the user even when the request
        // succeeds.
        ToastUtils.show(activity, raw.getError_text());
        super.onSuccess(raw, url, data, method, context);
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }
}
