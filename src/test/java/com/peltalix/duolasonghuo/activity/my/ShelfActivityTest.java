/*
 * Covers the shelf list and the per-shelf goods screen. The first test opens a shelf and checks
 * the goods screen's title and rows. The second starts that screen from hand-built extras, changes
 * a price through the change-price screen, and checks both the redrawn row and the quote stored on
 * the test server.
 */
package com.peltalix.duolasonghuo.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.ui.activity.orders.ChangePriceActivtiy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShelfActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void listsShelvesAndOpensOnesGoods() throws Exception {
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class).setup().get();
        ListView shelves = (ListView) shelf.findViewById(R.id.listview_Replenishment_order);
        TestSupport.await(() -> shelves.getAdapter().getCount() == 2);
        // Tapping row 0 only records a start request; its intent is then used to build the detail
        // screen by hand.
        shelves.performItemClick(null, 0, 0);
        ShelfDetailActivity detail = Robolectric.buildActivity(ShelfDetailActivity.class,
                shadowOf(shelf).getNextStartedActivity()).setup().get();
        assertEquals("饮料", detail.getTitle().toString());
        ListView goods = (ListView) detail.findViewById(R.id.listview_shelf);
        // There is no wait here, so the goods must already be present when setup returns.
        assertEquals(2, goods.getAdapter().getCount());
        assertEquals("清泉汽水", ((TextView) goods.getAdapter().getView(1, null, goods)
                .findViewById(R.id.tv_goodslist_name)).getText().toString());
    }

    @Test
    public void newPriceIsKeptAndShownOnTheShelf() throws Exception {
        // One goods item with id "1" and a quoted price of "2.80"; that id is the key the server
        // later stores the new quote under.
        Intent intent = new Intent().putExtra("category", "饮料").putExtra("json_goods", "[{\"id\":\"1\",\"name\":\"清泉可乐\","
                + "\"specify\":\"500ml\",\"boxin\":\"24\",\"logo\":\"\",\"quoted_price\":\"2.80\",\"is_sale\":\"0\"}]");
        ShelfDetailActivity detail = Robolectric.buildActivity(ShelfDetailActivity.class, intent).setup().get();
        ListView goods = (ListView) detail.findViewById(R.id.listview_shelf);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.button_goods_price).performClick();
        Intent change = shadowOf(detail).getNextStartedActivity();
        ChangePriceActivtiy price = Robolectric.buildActivity(ChangePriceActivtiy.class, change).setup().get();
        ((EditText) price.findViewById(R.id.edit_reported_price)).setText("3.50");
        price.findViewById(R.id.btn_confirm_changeprice).performClick();
        TestSupport.await(price::isFinishing);
        // The new price reaches the detail screen only through this hand-delivered result.
        shadowOf(detail).receiveResult(change, Activity.RESULT_OK, shadowOf(price).getResultIntent());
        // A fresh row view is needed because the one clicked above was built before the result
        // arrived.
        View row = goods.getAdapter().getView(0, null, goods);
        // The typed "3.50" shows as "￥3.5" on the shelf, while the server keeps the string "3.50"
        // as typed.
        assertEquals("￥3.5", ((TextView) row.findViewById(R.id.tv_goodslist_price)).getText().toString());
        assertEquals("3.50", server.user("13800000001").getAsJsonObject("quotes").getAsJsonObject("1")
                .get("quoted_price").getAsString());
    }
}
