/*
 * Handles the card-binding reply. On success it shows a success message, posts a "refresh"
 * EventMessage on the default EventBus and closes the screen. On failure it shows a failure
 * message.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.event.EventMessage;
import com.ypy.eventbus.EventBus;

/** Reply of the card binding: on success the income screen reads the bound card and this one closes. */
public class BindingResponseHandler extends BaseJsonHttpRequestCallback {

    private final BindingCardActivity activity;

    public BindingResponseHandler(BindingCardActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Result rawJsonResponse, String url, String data, int method, Object context) {
        activity.progressHud.dismissWithSuccess("绑定成功");
        EventBus.getDefault().post(new EventMessage("refresh"));
        // The screen closes 500 ms later, so the success message stays visible for that time.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, 500);
    }

    @Override
    public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
            Object context) {
        // With no response object the text is 网络不佳 (poor network); with one it is 绑定失败 (binding
        // failed).
        activity.progressHud.dismissWithFailure(rawJsonResponse == null ? "网络不佳" : "绑定失败");
    }
}
