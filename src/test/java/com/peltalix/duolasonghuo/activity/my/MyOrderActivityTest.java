/*
 * Opens the order screen and clicks each of its three tabs in turn. For each one it waits until
 * the tab's page shows three server orders, then checks which order sits in row 1.
 */
package com.peltalix.duolasonghuo.activity.my;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.adapter.MyPagerAdapter;
import com.peltalix.duolasonghuo.bean.MyOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
        // Marking order 101 with wholesaler "1" and state "6" moves it onto the third tab, where
        // it is expected in row 1.
        server.order("101").addProperty("wholesaler", "1");
        server.order("101").addProperty("state", "6");
    }

    @Test
    public void eachTabListsTheServersOrdersOfItsState() throws Exception {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ViewPager pager = (ViewPager) orders.findViewById(R.id.vp_order);
        int[] tabs = {R.id.rd_myorders_progress, R.id.rd_myorders_success, R.id.rd_myorders_cancel};
        String[] expected = {"102", "103", "101"};
        for (int i = 0; i < tabs.length; i++) {
            orders.findViewById(tabs[i]).performClick();
            final Fragment page = ((MyPagerAdapter) pager.getAdapter()).getItem(i);
            // The page may have no view yet right after the tab click, so the view check runs
            // before the list is read.
            TestSupport.await(() -> page.getView() != null && list(page).getCount() == 3);
            assertEquals(expected[i], ((MyOrderBean) list(page).getItem(1)).getOrder_id());
        }
    }

    /**
     * All three pages use the same list id; the page must already have a view, or this throws a
     * NullPointerException.
     */
    private static ListAdapter list(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.xlistview_progress_order)).getAdapter();
    }
}
