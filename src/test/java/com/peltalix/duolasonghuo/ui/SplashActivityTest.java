/*
 * Checks where the splash screen leads: to the login screen on a first start, and to the main
 * screen once the guide flag holds "false". Neither test uses the test server.
 */
package com.peltalix.duolasonghuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartGoesToLogIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 300 ms of main-looper time is enough for the first-start redirect.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loggedInStartGoesToMain() {
        // A guide flag of "false" is the logged-in case.
        PreferenceUtil.putString("guide_activity", "false");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The redirect to the main screen is checked only after 4 s of looper time.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
