/*
 * Tests the home dashboard fragment against the test server: today's order count and amount, the
 * list of new orders, and accepting or rejecting an order through OrderDetailActivity. Setup
 * backdates three orders by one minute, hosts the fragment, registers it on the EventBus, and
 * waits for one listed order and a filled count. Posting a MessageEvent makes the fragment
 * refetch, and the helpers use that to check the list empties and the count changes after each
 * action.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.event.MessageEvent;
import com.peltalix.duolasonghuo.ui.activity.orders.OrderDetailActivity;
import com.ypy.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Home2FragmentTest extends ServerTest {

    private Home2Fragment home;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "13800000001");
        for (String id : new String[] {"101", "102", "103"}) {
            // create_time is in seconds, so currentTimeMillis is divided by 1000 before the 60
            // seconds are subtracted.
            server.order(id).addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000 - 60));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home = new Home2Fragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // The test registers the fragment here and unregisters it in tearDown, so the
        // MessageEvents the tests post reach it.
        EventBus.getDefault().register(home);
        // Only one of the three orders appears in the list. A filled count label shows that the
        // dashboard reply has also been handled.
        TestSupport.await(() -> home.orders.size() == 1 && text(R.id.tv_today_count).length() > 0);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(home);
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsServerFiguresAndNewOrders() {
        // The labels carry spaces: the count is padded on both sides, and the amount has a leading
        // space, the ¥ sign and two decimals.
        assertEquals(" 2 ", text(R.id.tv_today_count));
        assertEquals(" ¥240.00", text(R.id.tv_today_amount));
        assertEquals("101", home.orders.get(0).getOrder_id());
    }

    @Test
    public void acceptingOrderTakesItOnServerAndOffTheList() throws Exception {
        OrderDetailActivity detail = openFirstOrder();
        detail.findViewById(R.id.accept).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.calm_wait_dialog_right).performClick();
        TestSupport.await(detail::isFinishing);
        // Accepting sets state 2 on the server. After the reload the list is empty and today's
        // count goes from 2 to 3.
        assertEquals("2", server.order("101").get("state").getAsString());
        reload(" 3 ");
    }

    @Test
    public void rejectingOrderRemovesIt() throws Exception {
        OrderDetailActivity detail = openFirstOrder();
        detail.findViewById(R.id.reject).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.calm_wait_dialog_right).performClick();
        TestSupport.await(detail::isFinishing);
        // Rejecting sets state 6, and today's count stays at 2.
        assertEquals("6", server.order("101").get("state").getAsString());
        reload(" 2 ");
    }

    @Test
    public void aRowReboundWithoutAllowanceShowsNone() throws Exception {
        ListView list = (ListView) home.getView().findViewById(R.id.lv_orders);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("配送补贴2元", subsidy(row));
        // The allowance changes only on the server; the MessageEvent then makes the fragment
        // refetch, so the row can be bound again.
        server.order("101").addProperty("allowance", "0");
        EventBus.getDefault().post(new MessageEvent("{}"));
        TestSupport.await(() -> home.orders.size() == 1 && home.orders.get(0).getAllowance() == 0);
        // Passing the old row as convertView checks that rebinding clears the subsidy text rather
        // than keeping the earlier one.
        assertEquals("", subsidy(list.getAdapter().getView(0, row, list)));
    }

    private static String subsidy(View row) {
        return ((TextView) row.findViewById(R.id.homeorder_subsidy)).getText().toString();
    }

    private OrderDetailActivity openFirstOrder() {
        ListView list = (ListView) home.getView().findViewById(R.id.lv_orders);
        // A real row from the adapter is passed as the clicked view, not null.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(home.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
    }

    private void reload(String todayCount) throws Exception {
        EventBus.getDefault().post(new MessageEvent("{}"));
        // The emptied list and the exact count text must both hold, for example " 3 " after an
        // accept.
        TestSupport.await(() -> home.orders.isEmpty() && text(R.id.tv_today_count).equals(todayCount));
    }
}
