/*
 * Handles a goods row's action button. In off-shelf mode it sends the off-shelf request for that
 * row's goods id and toasts the reply's error_text on success. Otherwise it opens the change-price
 * screen with the goods' price, id, box count, sale mark and row position.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.view.View;

import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/** A row's button: quote or change the price, or in off-shelf mode take the goods off the shelf. */
public class GoodsOperationListener implements com.peltalix.duolasonghuo.adapter.RightGoodsAdapter.OnGoodsActionListener {

    private final GoodsListActivity activity;

    public GoodsOperationListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsAction(View button, int position, boolean offShelf) {
        Gson_Goods.ResultEntity goods = activity.goodsList.get(position);
        if (offShelf) {
            // Only a toast follows success here; the list itself is not reloaded by this callback.
            ApiClient.offShelf(activity, goods.getId(), new BaseJsonHttpRequestCallback(activity) {
                @Override
                public void onSuccess(Result raw, String url, String data, int method, Object context) {
                    ToastUtils.show(activity, raw.getError_text());
                }
            });
            // Returning here keeps an off-shelf tap from also opening the price screen.
            return;
        }
        ChangePriceActivtiy.start(activity, goods.getQuoted_price(), goods.getId(), goods.getBoxin(),
                goods.getIs_sale(), position);
    }
}
