/*
 * Hosts the home fragment and waits for the single pushed order from the test server. It then
 * checks the count label, the list's visibility, the allowance text, and the detail screen opened
 * by tapping the order.
 */
package com.peltalix.duolasonghuo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.activity.home.OrderDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void pushedOrdersAreShownWithTheirAllowanceAndOneOpensForGrabbing() throws Exception {
        // The controller is kept so that the host can be destroyed at the end.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity host = controller.get();
        HomeFragment home = new HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The wait reads the fragment class's static order list, not this instance's adapter.
        TestSupport.await(() -> HomeFragment.list.size() == 1);
        assertEquals("1", ((TextView) home.getView().findViewById(R.id.tv_all_num_order)).getText().toString());

        ListView orders = (ListView) home.getView().findViewById(R.id.xlistview_home);
        assertTrue(orders.isShown());
        // The view tagged "ui" must stay hidden while the order list shows.
        assertEquals(View.GONE, home.getView().findViewWithTag("ui").getVisibility());
        // Lays out the list rows so that getChildAt(0) returns the first order's view.
        shadowOf(orders).populateItems();
        assertEquals("含补贴2元", ((TextView) orders.getChildAt(0).findViewById(R.id.tv_butie_price_roborder)).getText().toString());
        // Tapping order 0 must start OrderDetailActivity with the order id and the address passed
        // as string extras.
        shadowOf(orders).performItemClick(0);
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("101", detail.getStringExtra("order_id"));
        assertEquals("浦东新区世纪大道100号", detail.getStringExtra("location"));
        controller.destroy();
    }
}
