/*
 * Tests the shelf list and shelf detail screens against the test server. The first test opens the
 * first of two shelves and removes the second goods item from its detail screen. It then checks
 * that the server's shelf, the detail list and the original shelf list each drop to one item. The
 * second builds a detail screen with an empty goods string and checks that pressing the footer's
 * control leaves the list empty.
 */
package com.peltalix.duolasonghuo.ui.activity.shelf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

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
    public void offShelfRemovesTheGoods() throws Exception {
        ShelfActivity shelf = Robolectric.buildActivity(ShelfActivity.class).setup().windowFocusChanged(true).get();
        // The shelves load asynchronously; two is the number the server holds for this user.
        TestSupport.await(() -> shelf.shelfList.size() == 2);
        ((ListView) shelf.findViewById(R.id.my_listView)).performItemClick(null, 0, 0);
        Intent started = shadowOf(shelf).getNextStartedActivity();
        ShelfDetailActivity detail = Robolectric.buildActivity(ShelfDetailActivity.class, started).setup().windowFocusChanged(true).get();
        assertEquals(2, detail.goods.size());
        detail.findViewById(R.id.tv_open_map).performClick();
        ((ListView) detail.findViewById(R.id.lv)).getAdapter().getView(1, null, null).findViewById(R.id.button_goods_price).performClick();
        TestSupport.await(() -> detail.goods.size() == 1);
        // After the item at index 1 is removed, only goods id "2" remains, stored on the server as
        // a JSON array of strings.
        assertEquals("[\"2\"]", server.shelves().get(0).getAsJsonObject().get("goods").toString());
        // The original shelf screen must reflect the change too, so its first shelf is polled
        // until it holds one item.
        TestSupport.await(() -> shelf.shelfList.get(0).getGoods().size() == 1);
    }

    @Test
    public void noGoodsGivenOffersNoMoreToLoad() {
        // An empty json_goods extra stands for a shelf with no goods; the category extra is still
        // supplied.
        Intent intent = new Intent().putExtra("category", "零食").putExtra("json_goods", "");
        ShelfDetailActivity detail = Robolectric.buildActivity(ShelfDetailActivity.class, intent).setup().windowFocusChanged(true).get();
        ListView list = (ListView) detail.findViewById(R.id.lv);
        // The footer sits at the adapter's last position, and its first child is the control that
        // is clicked.
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        assertEquals(0, detail.goods.size());
    }
}
