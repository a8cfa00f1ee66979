/*
 * Reply handler for adding a scanned goods. On success it toasts the reply's error_text. In
 * onFinish it closes the activity's loading dialog.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Tells whether the goods went on the shelf. */
public class AddGoodsCallback extends BaseJsonHttpRequestCallback {

    private final ResultActivity activity;

    public AddGoodsCallback(Context context, ResultActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        // The message shown on success is taken from error_text, not from a separate success
        // field.
        ToastUtils.show(activity, raw.getError_text());
    }

    @Override
    public void onFinish() {
        activity.loadingDialog.dismiss();
    }
}
