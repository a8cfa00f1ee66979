/*
 * Fills the goods-list request from the screen's current filter state: category, page number, a
 * fixed page size of 20, brand, sale type, price range and search text.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.listener.OrderCallback;

import java.util.Map;

/** The goods list's filters and page. */
public class GoodsListCallback extends OrderCallback {

    private final GoodsListActivity activity;

    public GoodsListCallback(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        params.put("ccid", activity.categoryId);
        // page is read when the request is built, so callers must set it first, for example to 1
        // after a filter change.
        params.put("page", String.valueOf(activity.page));
        params.put("limit", "20");
        params.put("brand_id", activity.brandId);
        params.put("is_sale", activity.saleType);
        params.put("min_price", activity.priceMin);
        params.put("max_price", activity.priceMax);
        params.put("q", activity.searchKey);
    }
}
