package com.peltalix.duolasonghuo.ui.activity.login;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;

/** The SMS code's reply: a refusal's message is shown on the screen. */
public class VerifyCodeResponseHandler extends BaseJsonHttpRequestCallback {

    private final VerificationPhoneActivity activity;

    /**
     * The activity is kept, but nothing overrides the base class, which handles every reply.
     */
    public VerifyCodeResponseHandler(Context context, VerificationPhoneActivity activity) {
        super(context);
        this.activity = activity;
    }
}
