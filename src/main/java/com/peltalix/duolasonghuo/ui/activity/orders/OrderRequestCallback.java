/*
 * Fills the request with one parameter, order_id, read from the delivery screen's orderId when the
 * parameters are built.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.listener.OrderCallback;

import java.util.Map;

/** Names the screen's order on the call. */
public class OrderRequestCallback extends OrderCallback {

    private final DeliveryActivity activity;

    public OrderRequestCallback(DeliveryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("order_id", activity.orderId);
    }
}
