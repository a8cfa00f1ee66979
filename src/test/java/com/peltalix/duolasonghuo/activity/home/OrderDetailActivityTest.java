/*
 * Checks the grab screen for order 101. A successful grab must set the server's order state to 2
 * and its wholesaler to 1, and open the order list. A grab made while the server is stopped must
 * close its progress box without opening anything. open builds the extras the screen reads, with
 * the distance given in metres as an int.
 */
package com.peltalix.duolasonghuo.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.activity.my.MyOrderActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void grabbingTheOrderMakesItThisStoresAndOpensMyOrders() throws Exception {
        JsonObject order = server.order("101");
        OrderDetailActivity detail = open(order);
        // A distance extra of 1500 shows as 1.50, so the screen divides by 1000 and keeps two
        // decimals.
        assertEquals("1.50", ((TextView) detail.findViewById(R.id.tv_distance_detail)).getText().toString());

        detail.findViewById(R.id.layout_start_roborder).performClick();
        TestSupport.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // order is the stub's live record, so it shows the server's change without a new request.
        assertEquals("2", order.get("state").getAsString());
        assertEquals("1", order.get("wholesaler").getAsString());
    }

    @Test
    public void aGrabThatCannotReachTheServerClosesItsProgress() throws Exception {
        OrderDetailActivity detail = open(server.order("101"));
        // The server is stopped only after the screen is open, so only the grab request fails.
        server.stop();
        detail.findViewById(R.id.layout_start_roborder).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits until the progress box shown by the click closes; no screen may have been started
        // by then.
        TestSupport.await(() -> !progress.isShowing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Opens the grab detail of the order as the older home list does. */
    private static OrderDetailActivity open(JsonObject order) {
        // distance and time are ints and the other extras are strings; an extra put with another
        // type than the screen reads would come back as the default.
        Intent intent = new Intent().putExtra("json", "{\"goodsBeanList\":" + order.get("goods") + "}")
                .putExtra("location", "浦东新区世纪大道100号").putExtra("price", "120").putExtra("distance", 1500)
                .putExtra("user_id", "201").putExtra("order_id", "101").putExtra("butie", "2").putExtra("time", 0)
                .putExtra("note", "请下午送");
        return Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }
}
