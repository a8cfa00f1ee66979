/*
 * Hosts CategoryFragment in a plain FragmentActivity and checks the category data it gets from the
 * test server. One test taps the second child category in the grid and expects an intent carrying
 * that child's cid and title. The other first caches an empty category tree under
 * category_all_baojia and expects the fragment to still load the server's two children instead of
 * stopping at the empty cache.
 */
package com.peltalix.duolasonghuo.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void childTapOpensItsGoods() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CategoryFragment fragment = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions makes the commit happen now, so the fragment's view exists
        // before the test waits on it.
        host.getSupportFragmentManager().executePendingTransactions();
        TestSupport.await(() -> fragment.childItems.size() == 2);
        GridView grid = (GridView) fragment.getView().findViewById(R.id.gv_child);
        // Position 1 picks the second child, whose cid is 12. The null view and id 1 are simply
        // what performItemClick passes on.
        grid.performItemClick(null, 1, 1);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("12", started.getStringExtra("cid"));
        assertEquals("果汁", started.getStringExtra("title_name"));
    }

    @Test
    public void anEmptyCachedTreeGivesWayToTheServers() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The cached value is a well-formed reply with an empty result array, the case in which
        // the fragment must fall back to the server.
        AppHelper.getInstance(host).putString("category_all_baojia", "{\"code\":200,\"result\":[]}");
        CategoryFragment fragment = new CategoryFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        TestSupport.await(() -> fragment.childItems.size() == 2);
    }
}
