package com.peltalix.duolasonghuo.ui.activity.zxing;

import android.content.Intent;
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
        Gson_Goods.ResultEntity goods = activity.goods.get(position);
        Intent intent = new Intent(activity, ChangePriceActivtiy.class);
        intent.putExtra("price", goods.getQuoted_price());
        intent.putExtra("goods_id", goods.getId());
        intent.putExtra("boxin", goods.getBoxin());
        intent.putExtra("is_sale", "1".equals(goods.getIs_sale()));
        activity.startActivityForResult(intent, position);
    }
}
