/*
 * Checks that the appraisal screen, opened with a score and a count in its intent, fills its list
 * from the logged-in user's comments on the test server, shows the count label and hides the
 * empty-state layout.
 */
package com.peltalix.duolasonghuo.activity.my;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppraisalActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void listsTheStoresComments() throws Exception {
        // The count extra is the string "2", which matches both the label "2条评论" and the two rows
        // awaited below.
        Intent intent = new Intent().putExtra("score", 4.5f).putExtra("appraisal_num", "2");
        AppraisalActivity appraisal = Robolectric.buildActivity(AppraisalActivity.class, intent).setup().get();
        ListView list = (ListView) appraisal.findViewById(R.id.list_appraisal);
        TestSupport.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("2条评论", ((TextView) appraisal.findViewById(R.id.tv_count_appraisal)).getText().toString());
        assertEquals(View.GONE, appraisal.findViewById(R.id.layout_empty_appraisal).getVisibility());
        // Passing a null convert view builds row 1 afresh, so it must carry the second server
        // comment; the list keeps the server's order.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(server.comments().get(1).getAsJsonObject().get("content").getAsString(),
                ((TextView) row.findViewById(R.id.tv_appraisal_item)).getText().toString());
    }
}
