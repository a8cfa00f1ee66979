/*
 * Typed callback for the order-count request. A parsed OrderCountBean goes to the fragment's
 * showOrderCounts, and a failure toasts the server's message using the stored context.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import android.content.Context;

import com.peltalix.duolasonghuo.bean.OrderCountBean;
import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** Shows today's, this week's and this month's order figures on the home page. */
public class OrderCountCallback extends RequestCallback<OrderCountBean> {

    private final Home2Fragment fragment;
    private final Context context;

    public OrderCountCallback(Home2Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(OrderCountBean bean) {
        fragment.showOrderCounts(bean);
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        // this.context names the field, because the method's own context parameter shadows that
        // name.
        ToastUtils.show(this.context, message);
    }
}
