/*
 * Handles the row button of the scan result list. It opens the price screen for that goods with
 * its quoted price, id, boxin, is_sale value and row position.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.view.View;

import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.gson.Gson_Goods;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;

/** A row's button quotes or changes the goods' price. */
public class ResultGoodsActionListener implements RightGoodsAdapter.OnGoodsActionListener {

    private final ResultActivity activity;

    public ResultGoodsActionListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsAction(View button, int position, boolean offShelf) {
        // The position indexes activity.goods directly, so the adapter must show that list in the
        // same order.
        Gson_Goods.ResultEntity goods = activity.goods.get(position);
        ChangePriceActivtiy.start(activity, goods.getQuoted_price(), goods.getId(), goods.getBoxin(),
                goods.getIs_sale(), position);
    }
}
