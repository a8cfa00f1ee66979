/*
 * Handles a goods row's off-shelf button. It asks the server to take that goods off sale. On
 * success it removes the goods from the activity's shown list and from its shelf data, redraws the
 * adapter and posts a RefreshEvent2 for other subscribers.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import com.peltalix.duolasonghuo.adapter.ShelfGoodsAdapter;
import com.peltalix.duolasonghuo.callback.BaseJsonHttpRequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.event.RefreshEvent2;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;
import com.peltalix.duolasonghuo.util.ApiClient;
import com.ypy.eventbus.EventBus;

/** Takes the goods off the shelf on the server, then out of this list and the shelf list. */
public class OffShelfClickListener implements ShelfGoodsAdapter.OnOffShelfClickListener {

    private final ShelfDetailActivity activity;

    public OffShelfClickListener(ShelfDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffShelfClick(int position) {
        // The goods is captured as an object, not a position, so the removals still hit the right
        // item if the list shifts before the reply arrives.
        final Gson_Shelf_Goods.Goods goods = activity.goods.get(position);
        ApiClient.offShelf(activity, goods.getId(), new BaseJsonHttpRequestCallback(activity) {
            @Override
            public void onSuccess(Result raw, String url, String data, int method, Object context) {
                activity.goods.remove(goods);
                if (activity.shelfGoods.getGoods().remove(goods)) {
                    activity.loadedCount--;
                }
                activity.adapter.notifyDataSetChanged();
                EventBus.getDefault().post(new RefreshEvent2("refresh"));
            }
        });
    }
}
