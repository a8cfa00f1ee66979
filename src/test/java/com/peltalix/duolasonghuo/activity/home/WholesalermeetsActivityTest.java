/*
 * Checks that the settings screen shows the stored distance and updates its label when the seek
 * bar is released. On backing out, it must send the changed distance and the no-proxy choice to
 * the server. Only the session hash is stored here, without the user record that TestSupport.logIn
 * sets.
 */
package com.peltalix.duolasonghuo.activity.home;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WholesalermeetsActivityTest extends ServerTest {

    @Before
    public void setUp() {
        MyApplication.updataSharePrefsData("hash", server.logIn("13800000001"));
    }

    @Test
    public void settingsChangedOnTheScreenAreKeptByTheServerOnLeaving() throws Exception {
        WholesalermeetsActivity activity = Robolectric.buildActivity(WholesalermeetsActivity.class).setup().get();
        assertEquals("20.0公里", ((TextView) activity.findViewById(R.id.tv_set_distance)).getText().toString());
        SeekBar distance = (SeekBar) activity.findViewById(R.id.sb_distance);
        distance.setProgress(5500);
        // setProgress alone does not call the release callback, so the test calls
        // onStopTrackingTouch itself. Progress is in metres, so 5500 shows as 5.5 km.
        activity.onStopTrackingTouch(distance);
        assertEquals("5.5公里", ((TextView) activity.findViewById(R.id.tv_set_distance)).getText().toString());
        activity.findViewById(R.id.rbtn_no).performClick();

        activity.onBackPressed();
        JsonObject user = server.user("13800000001");
        // is_proxy changing to 0 marks that the save has arrived; after that, the price must also
        // read 0.
        TestSupport.await(() -> "0".equals(user.get("is_proxy").getAsString()));
        assertEquals("5500", user.get("distance").getAsString());
        assertEquals("0", user.get("is_proxy").getAsString());
        assertEquals("0", user.get("price").getAsString());
    }
}
