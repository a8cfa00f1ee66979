/*
 * Handles the reply to the withdrawal's SMS code request. Only success is overridden here.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Reply of the SMS code request of the withdrawal. */
public class VerifyCodeResponseHandler extends BaseJsonHttpRequestCallback {

    private final WithdrawActivity activity;

    public VerifyCodeResponseHandler(WithdrawActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        // 验证码已发送 means the verification code has been sent.
        ToastUtils.showToast(activity, "验证码已发送");
    }
}
