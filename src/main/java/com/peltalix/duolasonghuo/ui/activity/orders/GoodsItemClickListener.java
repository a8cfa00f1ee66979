/*
 * Row tap handler for the goods list. The position indexes activity.goodsList, so the adapter's
 * rows must match that list's order. A new DetailDialog is built and shown for each tap.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.customview.DetailDialog;

/** A row tap shows the goods' details. */
public class GoodsItemClickListener implements RightGoodsAdapter.OnGoodsClickListener {

    private final GoodsListActivity activity;

    public GoodsItemClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsClick(int position) {
        DetailDialog dialog = new DetailDialog(activity);
        dialog.loadData(activity.goodsList.get(position));
        dialog.showDialog(activity);
    }
}
