/*
 * Fills the accept request with the detail screen's user id and order id. Both are read when the
 * parameters are built, not when this object is made.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.listener.OrderCallback;

import java.util.Map;

/** Names the order to accept. */
public class AcceptOrderCallback extends OrderCallback {

    private final OrderDetailActivity activity;

    public AcceptOrderCallback(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("user_id", activity.userId);
        params.put("order_id", activity.orderId);
    }
}
