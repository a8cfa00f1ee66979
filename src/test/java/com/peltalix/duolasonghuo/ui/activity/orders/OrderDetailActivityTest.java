/*
 * Tests OrderDetailActivity for order 101: reporting missing goods and planning a route to the
 * shop. setUp builds the screen's intent from the server's copy of the order, with its goods array
 * wrapped under "goodsBeanList" and the rest as separate extras. Results are checked on the server
 * record and on the navigation screen's text.
 */
package com.peltalix.duolasonghuo.ui.activity.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest extends ServerTest {

    private OrderDetailActivity detail;

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
        JsonObject order = server.order("101");
        // The goods JSON is cut from the server's own order, so positions in the list match the
        // server's goods array.
        Intent intent = new Intent().putExtra("json", "{\"goodsBeanList\":" + order.get("goods") + "}")
                .putExtra("location", "浦东新区世纪大道100号").putExtra("price", "92.00").putExtra("distance", 3500)
                .putExtra("user_id", "201").putExtra("order_id", "101").putExtra("allowance", 2).putExtra("note", "")
                .putExtra("latitude", "31.2300").putExtra("longitude", "121.5200");
        detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
    }

    @Test
    public void someGoodsMissingTellsTheShopAndLeavesOrderNew() throws Exception {
        // Goods "1" is marked missing directly, without going through the list's checkboxes.
        detail.missingGoods.add("1");
        detail.findViewById(R.id.accept).performClick();
        // Accepting with missing goods opens a dialog; its right button confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.calm_wait_dialog_right).performClick();
        TestSupport.await(detail::isFinishing);
        JsonObject order = server.order("101");
        // Only the first goods is flagged stockout = 1; the second stays 0.
        assertEquals(1, order.getAsJsonArray("goods").get(0).getAsJsonObject().get("stockout").getAsInt());
        assertEquals(0, order.getAsJsonArray("goods").get(1).getAsJsonObject().get("stockout").getAsInt());
        // The order keeps state "1", so reporting missing goods does not accept it.
        assertEquals("1", order.get("state").getAsString());
    }

    @Test
    public void routeToTheShopPlansAndNavigates() {
        detail.findViewById(R.id.right_operation).performClick();
        Intent route = shadowOf(detail).getNextStartedActivity();
        FindRoadActivity findRoad = Robolectric.buildActivity(FindRoadActivity.class, route).setup().get();
        // Runs pending main-looper work so the route plan is ready before the navigate button is
        // tapped.
        ShadowLooper.idleMainLooper();
        findRoad.findViewById(R.id.header_action_text).performClick();
        SimpleNaviActivity navi = Robolectric.buildActivity(SimpleNaviActivity.class,
                shadowOf(findRoad).getNextStartedActivity()).setup().get();
        // The navigation screen shows the whole route's length and time as one line of text.
        assertEquals("全程7.3公里，约13分钟", ((TextView) navi.findViewById(R.id.navi_info)).getText().toString());
    }
}
