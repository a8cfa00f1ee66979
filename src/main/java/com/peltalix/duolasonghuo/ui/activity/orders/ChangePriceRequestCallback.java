package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** The goods, its new price and, where the opening screen gave it, its sale mark. */
public class ChangePriceRequestCallback extends RequestCallback<Object> {

    private final ChangePriceActivtiy activity;
    private final String price;

    public ChangePriceRequestCallback(ChangePriceActivtiy activity, String price) {
        this.activity = activity;
        this.price = price;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("goods_id", activity.goodsId);
        params.put("price", price);
        // is_sale is sent only when the opening intent had that extra. True sends "1" and false
        // sends "0".
        if (activity.getIntent().hasExtra("is_sale")) {
            params.put("is_sale", activity.isSale ? "1" : "0");
        }
    }
}
