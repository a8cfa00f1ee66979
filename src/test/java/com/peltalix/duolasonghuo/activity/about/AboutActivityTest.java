/*
 * Checks that logging out from the about screen, once its confirm dialog is accepted, opens the
 * phone log-in screen and sets the guide flag to true. It also checks that the server stops
 * accepting the old session. The session hash is read before the click, so the old session can
 * still be tried afterwards.
 */
package com.peltalix.duolasonghuo.activity.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.helper.MobClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void loggingOutEndsTheSessionAndReturnsToTheLogIn() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String hash = MyApplication.getSharePrefsData("hash");
        about.findViewById(R.id.bt_exit_about).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure_dialog).performClick();

        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", MyApplication.getSharePrefsData("guide_activity"));
        // Keeps asking the server with the old hash until it answers code 401, because the log-out
        // request may still be on its way after the click.
        TestSupport.await(() -> new MobClient("http://x/user/wholesaler").addParam("hash", hash).post().contains("\"code\":401"));
    }
}
