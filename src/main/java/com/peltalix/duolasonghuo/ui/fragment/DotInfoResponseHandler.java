package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;

/** Reply side of the red-dot request of the "mine" tab: a refusal's message is shown. */
public class DotInfoResponseHandler extends BaseJsonHttpRequestCallback {

    /**
     * The fragment is not kept; all handling comes from BaseJsonHttpRequestCallback.
     */
    public DotInfoResponseHandler(MyFragment fragment, Context context) {
        super(context);
    }
}
