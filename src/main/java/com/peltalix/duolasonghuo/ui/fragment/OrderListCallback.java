/*
 * Order list request for the home fragment. It sends state 1 with the fragment's current page and
 * page size. A parsed Gson_Order goes to showOrders, and the empty state is updated after it. A
 * failure toasts the message, and onFinish stops the refresh spinner.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.gson.Gson_Order;
import com.peltalix.duolasonghuo.utils.ToastUtils;

import java.util.Map;

/** Asks for the new orders of the home list, one page, and shows them there. */
public class OrderListCallback extends RequestCallback<Gson_Order> {

    private final Home2Fragment fragment;
    private final Context context;

    public OrderListCallback(Home2Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("state", "1");
        // Page and size are read when the parameters are built, so the fragment must set pageIndex
        // before it starts the request.
        params.put("page", String.valueOf(fragment.pageIndex));
        params.put("limit", String.valueOf(fragment.pageSize));
    }

    @Override
    public void onSuccess(Gson_Order orders) {
        fragment.showOrders(orders);
        fragment.updateEmptyState();
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        // this.context names the field, because the parameter called context would otherwise
        // shadow it.
        ToastUtils.show(this.context, message);
    }

    @Override
    public void onFinish() {
        fragment.refreshLayout.setRefreshing(false);
    }
}
