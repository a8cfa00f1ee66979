/*
 * Checks the place picker. The address list is filled for the device's position, and picking a row
 * returns it to the caller as string extras. The second test drags the map and waits until the
 * list shows addresses of another place. It then supplies a new device position through a system
 * property and runs the looper 61 seconds on; the picked row must still come from the dragged
 * place.
 */
package com.peltalix.duolasonghuo.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.bean.AddressBean;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    @Test
    public void thePickedAddressOfTheDevicesPlaceGoesBackToTheCaller() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_location);
        TestSupport.await(() -> list.getAdapter().getCount() > 0);
        // populateItems creates the rows, so that performItemClick has a view to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("39.908127", result.getStringExtra("latitude"));
        assertEquals("北京市", result.getStringExtra("province"));
        assertEquals("西城区", result.getStringExtra("city"));
        assertEquals("北京市西城区 39.908127,116.375257", result.getStringExtra("position"));
    }

    @Test
    public void aLaterLocationFixLeavesThePickedPlaceOfADraggedMapAlone() throws Exception {
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview_location);
        TestSupport.await(() -> list.getAdapter().getCount() > 0);
        View map = activity.findViewById(R.id.map_location);
        long t = SystemClock.uptimeMillis();
        // A down at 100,100 and an up at 300,300 with the same time form a drag on the map view.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 300, 0));
        TestSupport.await(() -> list.getAdapter().getCount() > 0
                && ((AddressBean) list.getAdapter().getItem(0)).getLatLonPoint().getLatitude() != 39.908127);
        // The latitude is kept as text so it can be compared with the returned latitude extra.
        String dragged = ((AddressBean) list.getAdapter().getItem(0)).getLatLonPoint().getLatitude() + "";

        System.setProperty("duolasonghuo.location", "39.95,116.40");
        try {
            // Advances the looper clock by 61 seconds, so any location update due in that time
            // runs. The property is cleared in finally, so later tests see no fixed position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        } finally {
            System.clearProperty("duolasonghuo.location");
        }
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);
        assertEquals(dragged, shadowOf(activity).getResultIntent().getStringExtra("latitude"));
    }
}
