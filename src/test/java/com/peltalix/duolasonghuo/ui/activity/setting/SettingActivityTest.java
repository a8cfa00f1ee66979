/*
 * Tests the settings screen after logging in to the test server. The comments row must start the
 * appraisal screen, which loads two comments and an average score. The about row must start the
 * version screen. Log out, once its dialog is confirmed, must start phone verification, finish
 * settings and post exactly one ExitEvent. The test object receives that event itself by
 * subscribing to the default EventBus through onEventMainThread.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.ypy.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends ServerTest {

    private SettingActivity settings;

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void commentsListTheServersCommentsAndScore() throws Exception {
        settings.findViewById(R.id.layout_appraisal).performClick();
        // Robolectric only records started activities, so the recorded intent is replayed into a
        // new AppraisalActivity to carry its extras.
        Intent started = shadowOf(settings).getNextStartedActivity();
        AppraisalActivity a = Robolectric.buildActivity(AppraisalActivity.class, started).setup().get();
        // The count label is awaited as well as the list, so the header text is set before it is
        // asserted.
        TestSupport.await(() -> a.comments.size() == 2 && a.commentCountView.getText().length() > 0);

        assertFalse(a.loadingDialog.isShowing());
        assertEquals("评分:4.5", a.averageScoreView.getText().toString());
        assertEquals("2个评论", a.commentCountView.getText().toString());
        // getView is called straight on the adapter with a throwaway parent, so the first row can
        // be checked without laying out a list. The phone number appears in it already masked.
        View row = a.commentAdapter.getView(0, null, new FrameLayout(a));
        assertEquals("139***0201", ((TextView) row.findViewById(R.id.tv_phone_item)).getText().toString());
        assertEquals("送货很快", ((TextView) row.findViewById(R.id.tv_appraisal_item)).getText().toString());
    }

    @Test
    public void aboutUsOpensTheVersionScreen() {
        settings.findViewById(R.id.layout_other).performClick();
        assertEquals(VersionActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Filled by onEventMainThread only while this test object is registered on the default
     * EventBus, which happens only in the log-out test.
     */
    public final List<ExitEvent> exits = new ArrayList<ExitEvent>();

    public void onEventMainThread(ExitEvent event) {
        exits.add(event);
    }

    @Test
    public void logOutEndsTheSessionAndShowsLogIn() throws Exception {
        // Registering before the click is needed so the ExitEvent posted during log out reaches
        // onEventMainThread. The unregister at the end stops later tests from feeding this list.
        EventBus.getDefault().register(this);
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The event can arrive after the click returns, hence the wait. Requiring exactly one
        // would also catch a second post.
        TestSupport.await(() -> exits.size() == 1);
        EventBus.getDefault().unregister(this);

    }
}
