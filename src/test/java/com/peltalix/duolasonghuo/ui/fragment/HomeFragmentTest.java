/*
 * Checks that an order whose create_time is one hour ahead gets a countdown in HomeFragment. After
 * the fragment loads the order from the test server, the static orderList must hold one order
 * whose time is above 3000 and at most 3600, and that value must then decrease.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.TestSupport;
import com.ypy.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTest {

    @Test
    public void openOrdersCountDownToTheirStart() throws Exception {
        TestSupport.logIn(server, "13800000001");
        server.order("101").addProperty("create_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment grab = new HomeFragment();
        EventBus.getDefault().register(grab);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grab).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        // orderList is static, so it is read through the class, and the wait ends once the
        // server's single order is in it.
        TestSupport.await(() -> HomeFragment.orderList.size() == 1);
        int start = HomeFragment.orderList.get(0).getTime();
        // The upper bound is the full hour, 3600. The lower bound of 3000 allows up to 600 seconds
        // to pass while the fragment loads.
        assertTrue(start > 3000 && start <= 3600);
        // Waiting for a smaller value than the first reading shows the countdown is ticking.
        TestSupport.await(() -> HomeFragment.orderList.get(0).getTime() < start);
        EventBus.getDefault().unregister(grab);
    }
}
