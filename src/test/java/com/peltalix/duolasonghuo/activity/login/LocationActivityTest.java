package com.peltalix.duolasonghuo.activity.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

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
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("39.908127", result.getStringExtra("latitude"));
        assertEquals("北京市", result.getStringExtra("province"));
        assertEquals("西城区", result.getStringExtra("city"));
        assertEquals("北京市西城区 39.908127,116.375257", result.getStringExtra("position"));
    }
}
