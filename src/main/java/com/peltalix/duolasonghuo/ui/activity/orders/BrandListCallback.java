/*
 * Fills the brand-list request with one parameter, ccid. It is taken from the goods screen's
 * categoryId at the moment the parameters are built.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Asks for the brands of the screen's category. */
public class BrandListCallback extends RequestCallback<Object> {

    private final GoodsListActivity activity;

    public BrandListCallback(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("ccid", activity.categoryId);
    }
}
