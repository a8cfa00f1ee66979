/*
 * Toggles the goods rows between their normal price action and off-shelf mode, then flips the
 * label and tells the adapter.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.view.View;

/** Switches the rows' buttons between their price action and "下架". */
public class SortLayoutClickListener implements View.OnClickListener {

    private final GoodsListActivity activity;

    public SortLayoutClickListener(GoodsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The label's text holds the mode: reading "下架" means off-shelf mode is being entered.
        boolean offShelf = "下架".equals(activity.offShelfText.getText().toString());
        activity.offShelfText.setText(offShelf ? "完成" : "下架");
        activity.goodsAdapter.setOffShelf(offShelf);
    }
}
