/*
 * Opens the price screen for the tapped goods of a shelf. It passes the goods' quoted price, id,
 * boxin and is_sale values, plus the row position.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;


import com.peltalix.duolasonghuo.adapter.ShelfGoodsAdapter;
import com.peltalix.duolasonghuo.gson.Gson_Shelf_Goods;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;

/** A goods button quotes or changes that goods' price. */
public class ShelfGoodsClickListener implements ShelfGoodsAdapter.OnGoodsClickListener {

    private final ShelfDetailActivity activity;

    public ShelfGoodsClickListener(ShelfDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsClick(int position) {
        // The row position indexes activity.goods directly, so the adapter must show that list in
        // the same order.
        Gson_Shelf_Goods.Goods goods = activity.goods.get(position);
        ChangePriceActivtiy.start(activity, goods.getQuoted_price(), goods.getId(), goods.getBoxin(),
                goods.getIs_sale(), position);
    }
}
