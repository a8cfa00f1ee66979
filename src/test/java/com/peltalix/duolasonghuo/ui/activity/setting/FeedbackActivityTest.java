/*
 * Tests FeedbackActivity: an empty text is refused with a toast and sends nothing, while a filled
 * text is stored once on the server with its content and then the screen closes.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void anEmptyTextIsRefusedAndSentFeedbackIsKept() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.findViewById(R.id.btn_send_feedback).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.feedback().size());

        ((EditText) activity.findViewById(R.id.input)).setText("希望增加按品牌筛选订单的功能");
        activity.findViewById(R.id.btn_send_feedback).performClick();
        // Waits for both the stored entry and the screen closing, as neither is immediate.
        TestSupport.await(() -> server.feedback().size() == 1 && activity.isFinishing());
        assertEquals("希望增加按品牌筛选订单的功能",
                server.feedback().get(0).getAsJsonObject().get("content").getAsString());
    }
}
