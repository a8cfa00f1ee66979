/*
 * Hosts the 'my' fragment and checks the store header filled from the logged-in user. It also
 * checks the score link into the appraisal screen, the grid entry for store info, and the red dot
 * on a grid cell when a goods item has no quote.
 */
package com.peltalix.duolasonghuo.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.activity.my.AppraisalActivity;
import com.peltalix.duolasonghuo.ui.activity.setting.WholesalerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void showsTheStoreAndItsScoreAndOpensItsAppraisals() throws Exception {
        FragmentActivity host = show();
        assertEquals("顺达批发", ((TextView) host.findViewById(R.id.tv_name)).getText().toString());
        // The phone 13800000001 is masked down to its first three and last four digits:
        // 138***0001.
        assertEquals("手机号码 138***0001", ((TextView) host.findViewById(R.id.tv_telnum)).getText().toString());
        TextView stars = (TextView) host.findViewById(R.id.tv_star);
        // Only the score is awaited; the name and number above are checked as soon as the fragment
        // is shown.
        TestSupport.await(() -> "4.5星".equals(stars.getText().toString()));
        host.findViewById(R.id.layout_appraisal_my).performClick();
        Intent appraisal = shadowOf(host).getNextStartedActivity();
        assertEquals(AppraisalActivity.class.getName(), appraisal.getComponent().getClassName());
        // The appraisal screen gets the score as a float and the count as the string "2", the same
        // extras its own test feeds it.
        assertEquals(4.5f, appraisal.getFloatExtra("score", 0), 0);
        assertEquals("2", appraisal.getStringExtra("appraisal_num"));
    }

    @Test
    public void myInfoOpensTheStoreInfo() {
        FragmentActivity host = show();
        ((GridView) host.findViewById(R.id.gridview_myhome)).performItemClick(null, 5, 5);
        assertEquals(WholesalerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storeGoodsWithoutAPriceShowTheStorageDot() throws Exception {
        // Dropping the quote for goods 1 leaves an unpriced goods item on the server.
        server.user("13800000001").getAsJsonObject("quotes").remove("1");
        GridView grid = (GridView) show().findViewById(R.id.gridview_myhome);
        // The child count check keeps getChildAt(2) from returning null before the grid lays out
        // its cells.
        TestSupport.await(() -> grid.getChildCount() > 2
                && grid.getChildAt(2).findViewById(R.id.tv_dot_red).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds a bare host, adds a new MyFragment to its content view and runs the transaction at
     * once.
     */
    private static FragmentActivity show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        return host;
    }
}
