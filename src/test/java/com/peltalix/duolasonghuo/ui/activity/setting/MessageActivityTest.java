/*
 * Tests MessageActivity for a logged-in shop: the list shows every message the server holds, with
 * the first row's text matching the server's content. When the stored session is refused, the
 * screen shows a log-in toast and the loading dialog is closed.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.util.AppHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void listsTheServersMessages() throws Exception {
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The adapter count must match the server's message count, so no message is dropped or
        // doubled.
        TestSupport.await(() -> activity.messageAdapter.getCount() == server.messages().size());
        View row = activity.messageAdapter.getView(0, null, activity.messageList);
        assertEquals(server.messages().get(0).getAsJsonObject().get("content").getAsString(),
                ((TextView) row.findViewById(R.id.tv_show_content_message)).getText().toString());
    }

    @Test
    public void aRefusalStopsTheLoadingAndSaysWhy() throws Exception {
        // Replaces the stored session with a value the server does not accept, so the message
        // request is refused.
        MyApplication.updataSharePrefsData(AppHelper.THIRD_SESSION, "ended");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused request must still close the loading dialog, or it would stay on screen.
        assertFalse(activity.loadingDialog.isShowing());
    }
}
