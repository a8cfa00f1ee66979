/*
 * Runs when a goods-list filter popup closes. flag 0 resets the brand label's colour and arrow;
 * flag 1 resets the price label and parses it into priceMin and priceMax. Whatever the flag, the
 * list then returns to page 1, loadingMore is cleared, and either sale goods or ordinary goods
 * reload as a first page.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.peltalix.duolasonghuo.R;

/** When the filter popup closes: the label turns back, the chosen filter is taken and page 1 reloads. */
public class BrandPopDismissListener implements PopupWindow.OnDismissListener {

    private final GoodsListActivity activity;
    private final int flag;

    public BrandPopDismissListener(GoodsListActivity activity, int flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void onDismiss() {
        int color = activity.getResources().getColor(R.color.dark_grey);
        if (flag == 0) {
            ((TextView) activity.findViewById(R.id.all_good_text)).setTextColor(color);
            ((ImageView) activity.findViewById(R.id.choose_all_brand)).setBackgroundResource(R.drawable.arrow_down);
        }
        if (flag == 1) {
            TextView priceText = (TextView) activity.findViewById(R.id.all_price_text);
            priceText.setTextColor(color);
            ((ImageView) activity.findViewById(R.id.choose_all_price)).setBackgroundResource(R.drawable.arrow_down);
            String label = priceText.getText().toString();
            // A label "10-50" gives priceMin "10" and priceMax "50". A label with no dash sets
            // both to "0".
            int dash = label.indexOf('-');
            if (dash < 0) {
                activity.priceMin = "0";
                activity.priceMax = "0";
            } else {
                activity.priceMin = label.substring(0, dash);
                activity.priceMax = label.substring(dash + 1);
            }
        }
        // The filters changed, so loading must restart at page 1 and replace the rows instead of
        // appending to them.
        activity.page = 1;
        activity.loadingMore = false;
        if (activity.isSaleMode) {
            activity.loadSaleGoods(true);
        } else {
            activity.loadGoods(true);
        }
    }
}
