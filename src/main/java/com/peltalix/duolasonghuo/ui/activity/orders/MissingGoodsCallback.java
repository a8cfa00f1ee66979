/*
 * Builds the order/stockout request. It sends the detail screen's order id and user id plus the
 * out-of-stock goods ids. The ids are kept as a CharSequence and turned into a string when the
 * parameters are filled.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Tells the shop which goods of the order are out of stock. */
public class MissingGoodsCallback extends RequestCallback<Object> {

    private final OrderDetailActivity activity;
    private final CharSequence goodsIds;

    public MissingGoodsCallback(OrderDetailActivity activity, CharSequence goodsIds) {
        this.activity = activity;
        this.goodsIds = goodsIds;
    }

    @Override
    public String getPath() {
        return "order/stockout";
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("order_id", activity.orderId);
        params.put("user_id", activity.userId);
        // All goods ids travel as one string; the separator is whatever the caller put in the
        // CharSequence.
        params.put("goods_ids", goodsIds.toString());
    }
}
