/*
 * Tests the order tabs of MyOrderFragment against the test server, with order 101 set to
 * wholesaler 1 and state 6. Each tab is a page in a ViewPager, and each page's list adapter holds
 * a header, the orders and a footer. The tests check that each tab shows its expected order, and
 * that a delivered order stays in the in-progress tab with state 3. They also check that the done
 * tab loads one more row on demand and, after a pause and resume, drops back to its first 20 rows
 * instead of adding to them.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.adapter.TpiPagerAdapter;
import com.peltalix.duolasonghuo.bean.MyOrderBean;
import com.peltalix.duolasonghuo.ui.activity.orders.DeliveryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest extends ServerTest {

    /**
     * Kept so that show can be called from a test and the same host paused and resumed later.
     */
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
        // With these values order 101 is expected under the tab at index 1.
        server.order("101").addProperty("wholesaler", "1");
        server.order("101").addProperty("state", "6");
    }

    @Test
    public void eachTabListsTheOrdersOfItsStateInAnyOrder() throws Exception {
        MyOrderFragment fragment = show();
        // The indicator's first child is the tab strip, and its children are the tab buttons in
        // the same order as the pager pages.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.load_tpisl_indicator)).getChildAt(0);
        String[] expected = {"102", "103", "101"};
        // Visiting tabs as 2, 0, 1 checks that each page loads its own orders however it is
        // reached; expected is indexed by tab, not by visit.
        for (int i : new int[] {2, 0, 1}) {
            tabs.getChildAt(i).performClick();
            // The wait is on this instance, so the test relies on getItem returning the page the
            // pager actually shows.
            final Fragment page = page(fragment, i);
            TestSupport.await(() -> page.getView() != null && list(page).getCount() == 3);
            // Position 1 is the first order, right after the header.
            assertEquals(expected[i], ((MyOrderBean) list(page).getItem(1)).getOrder_id());
        }
    }

    @Test
    public void anAcceptedOrderIsDeliveredFromInProgressAndStaysThere() throws Exception {
        final Fragment going = page(show(), 0);
        TestSupport.await(() -> going.getView() != null && list(going).getCount() == 3);
        ListView rows = (ListView) going.getView().findViewById(R.id.fragment_order_detail_lv_orders);
        // Position 1 is the first order in the in-progress tab, order 102.
        rows.performItemClick(null, 1, 1);
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class,
                shadowOf(host.get()).getNextStartedActivity()).setup().get();
        // The order block becomes visible only once the order details have loaded.
        TestSupport.await(() -> delivery.findViewById(R.id.layout_order_info).getVisibility() == View.VISIBLE);
        delivery.findViewById(R.id.btn_start_deliver).performClick();
        TestSupport.await(() -> delivery.findViewById(R.id.layout_delivery_done).getVisibility() == View.VISIBLE);
        // Starting delivery moves order 102 to state 3 on the server.
        assertEquals("3", server.order("102").get("state").getAsString());
        // The reload expected on resume must keep order 102 in this tab and show its new state.
        host.pause().resume();
        TestSupport.await(() -> list(going).getCount() == 3 && "3".equals(((MyOrderBean) list(going).getItem(1)).getState()));
    }

    @Test
    public void moreDoneOrdersComeAPageAtATimeAndShowOnceOnReturn() throws Exception {
        for (int i = 0; i < 20; i++) {
            // deepCopy leaves order 103 untouched. Each copy gets its own id and order_id, from
            // 900 for i 0 up to 9019 for i 19.
            JsonObject copy = server.order("103").deepCopy();
            copy.addProperty("id", "90" + i);
            copy.addProperty("order_id", "90" + i);
            server.orders().add(copy);
        }
        final Fragment done = page(show(), 1);
        // 22 entries are the header, 20 order rows and the footer.
        TestSupport.await(() -> done.getView() != null && list(done).getCount() == 22);
        ((OrdersListFragment) done).onLoadMore();
        // The next load adds one more row, giving 23.
        TestSupport.await(() -> list(done).getCount() == 23);
        host.pause().resume();
        // Going back to 22 after resume shows the reload replaces the list with its first rows
        // rather than appending them again.
        TestSupport.await(() -> list(done).getCount() == 22);
    }

    private MyOrderFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyOrderFragment fragment = new MyOrderFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.get().getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    private static Fragment page(MyOrderFragment fragment, int i) {
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.load_vp_view_pager);
        // The adapter is cast to TpiPagerAdapter to reach getItem, which returns the Fragment at
        // tab index i.
        return ((TpiPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** The page's rows: header, orders, footer. */
    private static ListAdapter list(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.fragment_order_detail_lv_orders)).getAdapter();
    }
}
