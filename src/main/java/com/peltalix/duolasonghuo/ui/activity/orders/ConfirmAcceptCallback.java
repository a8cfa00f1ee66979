/*
 * Builds a request aimed at the order/refuse path. It carries the detail screen's order id and
 * user id, both read when the parameters are filled.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Turns the order down: the store can't deliver it. */
public class ConfirmAcceptCallback extends RequestCallback<Object> {

    private final OrderDetailActivity activity;

    public ConfirmAcceptCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPath() {
        return "order/refuse";
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("order_id", activity.orderId);
        params.put("user_id", activity.userId);
    }
}
