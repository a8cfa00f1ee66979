/*
 * Reply handler for the open-order request. It parses the result part of the raw reply into a
 * RobOrderInfo and passes it to showRobOrders. A failure toasts the server's message using the
 * stored context.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.javabean.RobOrderInfo;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Shows the orders open for grabbing. */
public class RobOrderCallback extends RequestCallback<Object> {

    private final HomeFragment fragment;
    private final Context context;

    public RobOrderCallback(HomeFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(Result raw, String url, String data, int method, Object context) {
        // raw.getResult() is parsed rather than data, so only the result part of the reply is
        // read.
        fragment.showRobOrders(JsonUtils.fromJson(raw.getResult(), RobOrderInfo.class));
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        // this.context names the field, because the context parameter shadows it.
        ToastUtils.show(this.context, message);
    }
}
