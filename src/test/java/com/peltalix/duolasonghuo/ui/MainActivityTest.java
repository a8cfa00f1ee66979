/*
 * Checks the main screen with a stored user: it starts no redirect, fills in the user's name,
 * swaps in one fragment per tab, and needs two back presses to finish. A second test switches tabs
 * through an event. A third shows that a stored version of "0" sends the user to the login screen
 * on window focus.
 */
package com.peltalix.duolasonghuo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.event.SwitchTabEvent;
import com.peltalix.duolasonghuo.ui.activity.login.VerificationPhoneActivity;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.ui.fragment.CategoryFragment;
import com.peltalix.duolasonghuo.ui.fragment.Home2Fragment;
import com.peltalix.duolasonghuo.ui.fragment.MyFragment;
import com.peltalix.duolasonghuo.ui.fragment.MyOrderFragment;
import com.peltalix.duolasonghuo.util.JsonUtils;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void withAStoredUserEachTabShowsItsScreen() throws Exception {
        String phone = "13800000001";
        // Stores a user holding only an id and a fresh session hash from the server, with no name,
        // so the name awaited below has to be filled in by the screen.
        LocationHelper.setUserInfo(JsonUtils.fromJson("{\"code\":200,\"result\":{\"id\":\""
                + server.user(phone).get("id").getAsString() + "\",\"hash\":\"" + server.logIn(phone) + "\"}}",
                UserInfor.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a stored user, the screen starts no other activity.
        assertNull(shadowOf(main).getNextStartedActivity());
        TestSupport.await(() -> LocationHelper.getUserInfo().getResult().getName() != null);
        assertEquals(server.user(phone).get("name").getAsString(), LocationHelper.getUserInfo().getResult().getName());

        // Tabs and expected fragments pair by index; home comes last, after the other three have
        // been shown.
        int[] tabs = {R.id.main_tab_faxian, R.id.main_tab_order, R.id.lay_mine, R.id.tab_lay_home};
        Class<?>[] screens = {CategoryFragment.class, MyOrderFragment.class, MyFragment.class, Home2Fragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Idling the main looper lets the tab's fragment transaction run before the check.
            ShadowLooper.idleMainLooper();
            assertEquals(screens[i], shownFragment(main).getClass());
        }
        // The first back press must not finish the screen; only the second one does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchToAnOrderTabShownBeforeShowsIt() throws Exception {
        String phone = "13800000001";
        LocationHelper.setUserInfo(JsonUtils.fromJson("{\"code\":200,\"result\":{\"id\":\""
                + server.user(phone).get("id").getAsString() + "\",\"hash\":\"" + server.logIn(phone) + "\"}}",
                UserInfor.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Shows the order tab once and then returns to home, so the event below targets a tab that
        // already exists.
        main.findViewById(R.id.main_tab_order).performClick();
        main.findViewById(R.id.tab_lay_home).performClick();
        ShadowLooper.idleMainLooper();
        // The event carries the "switch2order" tag and the number 2.
        main.onEventMainThread(new SwitchTabEvent("switch2order", 2));
        ShadowLooper.idleMainLooper();
        assertEquals(MyOrderFragment.class, shownFragment(main).getClass());
    }

    /**
     * Returns the single visible fragment, skipping null entries, or null if none is visible; the
     * test fails if two are visible at once.
     */
    private static Fragment shownFragment(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                assertNull(shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void anUpdateSendsTheUserBackToLogIn() {
        // A stored version of "0" is the update case this test sets up.
        PreferenceUtil.putString("version", "0");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Discards whatever the screen started during setup, so the next read sees only what
        // window focus starts.
        shadowOf(controller.get()).getNextStartedActivity();
        controller.windowFocusChanged(true);
        assertEquals(VerificationPhoneActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        // The guide flag ends up as "true", the opposite of the "false" that the splash test uses
        // for a logged-in start.
        assertEquals("true", PreferenceUtil.getString("guide_activity", null));
    }
}
