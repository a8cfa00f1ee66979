package com.peltalix.duolasonghuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.stub.StubServer;
import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.util.AppHelper;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    @Test
    public void loadsTheUserSwitchesTabsAndExitsOnTwoBacks() throws Exception {
        PreferenceUtil.putString(AppHelper.THIRD_SESSION, server.logIn("13800000001"));
        PreferenceUtil.putString(AppHelper.USERID, server.user("13800000001").get("id").getAsString());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No user record is kept yet, so log-in opens while the record is fetched.
        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestSupport.await(() -> LocationHelper.getUserInfo() != null);
        assertEquals(server.user("13800000001").get("name").getAsString(),
                LocationHelper.getUserInfo().getResult().getName());

        main.findViewById(R.id.lay_mine).performClick();
        assertEquals(main.getResources().getColor(R.color.red),
                ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void anUpdateSendsTheUserBackToLogIn() {
        PreferenceUtil.putString("version", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(controller.get()).getNextStartedActivity();
        controller.windowFocusChanged(true);
        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertEquals("true", PreferenceUtil.getString("guide_activity", null));
    }
}
