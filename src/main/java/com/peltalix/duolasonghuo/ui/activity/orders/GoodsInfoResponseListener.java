package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;

/** A refused goods request is told to the user. */
public class GoodsInfoResponseListener extends BaseJsonHttpRequestCallback {

    /**
     * The activity isn't kept. The base class handles every reply.
     */
    public GoodsInfoResponseListener(Context context, GoodsListActivity activity) {
        super(context);
    }
}
