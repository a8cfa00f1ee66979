package com.peltalix.duolasonghuo.ui.activity.orders;

import android.content.Context;

/** Shows a page of promotion goods, as the plain goods list does. */
public class SaleGoodsResponseListener extends GoodsResponseListener {

    /**
     * All handling comes from GoodsListener's parent, GoodsResponseListener; isLoading goes
     * straight to it.
     */
    public SaleGoodsResponseListener(Context context, GoodsListActivity activity, boolean isLoading) {
        super(context, activity, isLoading);
    }
}
