/*
 * On a successful withdrawal, shows 提现成功 (withdrawal succeeded), posts a "refresh" EventMessage on
 * the default EventBus and closes the screen.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.event.EventMessage;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.ypy.eventbus.EventBus;

/** Reply of the withdrawal: on success the income screen reads its balance again and this one closes. */
public class WithdrawResponseHandler extends BaseJsonHttpRequestCallback {

    private final WithdrawActivity activity;

    public WithdrawResponseHandler(WithdrawActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        ToastUtils.showToast(activity, "提现成功");
        EventBus.getDefault().post(new EventMessage("refresh"));
        activity.finish();
    }

    @Override
    public void onFinish() {
        // Clearing submitting lets the back key close the loading dialog again, because
        // WithdrawKeyListener only swallows back while it is true.
        activity.submitting = false;
        // The dialog may never have been created, hence the null check.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
