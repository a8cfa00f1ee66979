package com.peltalix.duolasonghuo.ui.activity.shelf;

import android.content.Intent;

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
        Gson_Shelf_Goods.Goods goods = activity.goods.get(position);
        Intent intent = new Intent(activity, ChangePriceActivtiy.class);
        intent.putExtra("price", goods.getQuoted_price());
        intent.putExtra("goods_id", goods.getId());
        intent.putExtra("boxin", goods.getBoxin());
        intent.putExtra("is_sale", "1".equals(goods.getIs_sale()));
        activity.startActivityForResult(intent, position);
    }
}
