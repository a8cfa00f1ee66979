/*
 * Checks the delivery screen for order 102 of user 202. Confirming delivery of an accepted order
 * must move the server's order state to 3 and open the order list. A second screen for the same
 * order, whose delivery the server then refuses, must stay open with no next screen once its
 * progress box closes. The goods extra is the order's goods array wrapped under goodsBeanList. The
 * tests read the stub's live JSON object, so changes on the server show in it directly.
 */
package com.peltalix.duolasonghuo.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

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
public class DeliveryActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void deliveringAnAcceptedOrderIsRecordedByTheServer() throws Exception {
        JsonObject order = server.order("102");
        Intent intent = new Intent().putExtra("user_id", "202").putExtra("order_id", "102")
                .putExtra("goods", "{\"goodsBeanList\":" + order.get("goods") + "}");
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        View ship = delivery.findViewById(R.id.layout_fahuo);
        // The ship layout becomes visible only after the screen's start-up work, so the click
        // waits for it.
        TestSupport.await(() -> ship.getVisibility() == View.VISIBLE);

        delivery.findViewById(R.id.bt_sure_receving_pay).performClick();
        // The server's state change is awaited before the started screen is checked, so both the
        // request and the screen switch are covered.
        TestSupport.await(() -> "3".equals(order.get("state").getAsString()));
        TestSupport.await(() -> shadowOf(delivery).peekNextStartedActivity() != null);
        assertEquals(MyOrderActivity.class.getName(), shadowOf(delivery).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeliveryTheServerRefusesIsNotShownAsShipped() throws Exception {
        JsonObject order = server.order("102");
        Intent intent = new Intent().putExtra("user_id", "202").putExtra("order_id", "102")
                .putExtra("goods", "{\"goodsBeanList\":" + order.get("goods") + "}");
        DeliveryActivity first = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        // Both screens open while the order can still be delivered, so the second one still offers
        // its button after the first has delivered.
        DeliveryActivity again = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        View ship = again.findViewById(R.id.layout_fahuo);
        TestSupport.await(() -> ship.getVisibility() == View.VISIBLE);
        first.findViewById(R.id.bt_sure_receving_pay).performClick();
        TestSupport.await(() -> first.isFinishing());
        // Takes the order list opened by the first screen off the record of started screens, so
        // the null check below sees only what the second screen starts.
        shadowOf(first).getNextStartedActivity();

        again.findViewById(R.id.bt_sure_receving_pay).performClick();
        // The latest dialog right after the click is taken as the delivery's progress box; when it
        // closes, the refusal has come back.
        Dialog progress = ShadowDialog.getLatestDialog();
        TestSupport.await(() -> !progress.isShowing());
        assertFalse(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
