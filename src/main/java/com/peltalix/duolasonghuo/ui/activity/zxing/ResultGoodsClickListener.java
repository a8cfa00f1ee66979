/*
 * Tapping a result row builds a detail dialog, loads the goods at that position into it and shows
 * it over the activity.
 */
package com.peltalix.duolasonghuo.ui.activity.zxing;

import com.peltalix.duolasonghuo.adapter.RightGoodsAdapter;
import com.peltalix.duolasonghuo.customview.DetailDialog;

/** A row tap shows the goods' details. */
public class ResultGoodsClickListener implements RightGoodsAdapter.OnGoodsClickListener {

    private final ResultActivity activity;

    public ResultGoodsClickListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGoodsClick(int position) {
        // A new dialog is built on each tap, so nothing carries over from the goods shown before.
        DetailDialog dialog = new DetailDialog(activity);
        dialog.loadData(activity.goods.get(position));
        dialog.showDialog(activity);
    }
}
