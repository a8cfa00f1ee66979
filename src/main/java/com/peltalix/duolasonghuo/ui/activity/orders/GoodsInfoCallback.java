/*
 * Fills the goods-info request with the single parameter ccid, the goods screen's categoryId read
 * at call time. No page or filter is sent.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Asks for the category's goods. */
public class GoodsInfoCallback extends RequestCallback<Object> {

    private final GoodsListActivity activity;

    public GoodsInfoCallback(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("ccid", activity.categoryId);
    }
}
