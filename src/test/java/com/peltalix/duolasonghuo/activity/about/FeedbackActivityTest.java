/*
 * Checks that the feedback screen sends only long enough text. A two-character entry is submitted
 * first and must add nothing; a longer entry must then become exactly one new server record
 * carrying that content.
 */
package com.peltalix.duolasonghuo.activity.about;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void feedbackOfTenCharactersOrMoreIsKeptByTheServer() throws Exception {
        int before = server.feedback().size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.et_username);
        text.setText("太短");
        activity.findViewById(R.id.bt_feedback).performClick();
        text.setText("希望能按品牌筛选商品列表");
        activity.findViewById(R.id.bt_feedback).performClick();
        // Waiting for growth and then asserting exactly one more record shows that the short entry
        // was not sent too. The new record sits at index before, because the list had that many
        // entries when the test began.
        TestSupport.await(() -> server.feedback().size() > before);
        assertEquals(before + 1, server.feedback().size());
        assertEquals("希望能按品牌筛选商品列表",
                server.feedback().get(before).getAsJsonObject().get("content").getAsString());
    }
}
