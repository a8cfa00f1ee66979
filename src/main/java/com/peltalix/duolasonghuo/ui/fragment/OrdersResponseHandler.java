/*
 * Request parameters and failure handling for the orders list fragment. Its state, current page
 * and page size are read when the request is built. On failure the base handling runs first, then
 * the fragment ends its refresh.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;

import java.util.Map;

/** Asks for the fragment's state and page of orders; a failed call ends the pull. */
public class OrdersResponseHandler extends BaseJsonHttpRequestCallback {

    private final OrdersListFragment fragment;

    public OrdersResponseHandler(OrdersListFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("state", fragment.state);
        params.put("page", String.valueOf(fragment.page));
        params.put("limit", String.valueOf(fragment.pageSize));
    }

    @Override
    public void onFail(int statusCode, String message, Result rawJsonResponse, String url, int method,
            Object context) {
        // The base call comes first so its usual failure message still appears; finishRefresh is
        // added on top.
        super.onFail(statusCode, message, rawJsonResponse, url, method, context);
        fragment.finishRefresh();
    }
}
