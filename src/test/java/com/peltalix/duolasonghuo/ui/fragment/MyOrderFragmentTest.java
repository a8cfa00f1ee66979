package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.adapter.TpiPagerAdapter;
import com.peltalix.duolasonghuo.bean.MyOrderBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
        server.order("101").addProperty("wholesaler", "1");
        server.order("101").addProperty("state", "6");
        server.order("102").addProperty("state", "3");
    }

    @Test
    public void eachTabListsTheOrdersOfItsState() throws Exception {
        MyOrderFragment fragment = show();
        ViewPager pager = (ViewPager) fragment.getView().findViewById(R.id.load_vp_view_pager);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) fragment.getView().findViewById(R.id.load_tpisl_indicator)).getChildAt(0);
        String[] expected = {"102", "103", "101"};
        for (int i = 0; i < expected.length; i++) {
            tabs.getChildAt(i).performClick();
            final Fragment page = ((TpiPagerAdapter) pager.getAdapter()).getItem(i);
            TestSupport.await(() -> page.getView() != null && list(page).getCount() == 3);
            assertEquals(expected[i], ((MyOrderBean) list(page).getItem(1)).getOrder_id());
        }
    }

    @Test
    public void moreDoneOrdersComeAPageAtATime() throws Exception {
        for (int i = 0; i < 20; i++) {
            JsonObject copy = server.order("103").deepCopy();
            copy.addProperty("id", "90" + i);
            copy.addProperty("order_id", "90" + i);
            server.orders().add(copy);
        }
        ViewPager pager = (ViewPager) show().getView().findViewById(R.id.load_vp_view_pager);
        final Fragment done = ((TpiPagerAdapter) pager.getAdapter()).getItem(1);
        TestSupport.await(() -> done.getView() != null && list(done).getCount() == 22);
        ((OrdersListFragment) done).onLoadMore();
        TestSupport.await(() -> list(done).getCount() == 23);
    }

    private static MyOrderFragment show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyOrderFragment fragment = new MyOrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return fragment;
    }

    /** The page's rows: header, orders, footer. */
    private static ListAdapter list(Fragment page) {
        return ((ListView) page.getView().findViewById(R.id.fragment_order_detail_lv_orders)).getAdapter();
    }
}
