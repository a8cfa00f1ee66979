package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

/** The shop has been told of the missing goods: the detail closes, as after an accept. */
public class MissingGoodsResponseListener extends AcceptOrderResponseListener {

    public MissingGoodsResponseListener(Context context, OrderDetailActivity activity) {
        // Success and finish come from the accept listener: the same toast, base success handling
        // and dialog dismissal.
        super(context, activity);
    }
}
