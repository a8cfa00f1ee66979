/*
 * Runs the sale-notice screen against the test server from ServerTest. One screen publishes a
 * notice and must close itself once the server holds it. A second, newly built screen must then
 * load that notice into its field, and its take-down button must clear both the server copy and
 * the field.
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

@RunWith(RobolectricTestRunner.class)
public class SaleEventActivityTest extends ServerTest {

    /**
     * The same number both logs in and looks up the server's user record, so the two must match.
     */
    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        TestSupport.logIn(server, PHONE);
    }

    private String serverNotice() {
        return server.user(PHONE).get("notice").getAsString();
    }

    @Test
    public void aPublishedNoticeIsKeptAndTakenDown() throws Exception {
        SaleEventActivity publish = Robolectric.buildActivity(SaleEventActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.edit_notice)).setText("饮料满100减10");
        publish.findViewById(R.id.btn_publish).performClick();
        // Both conditions are polled because publishing is asynchronous: the server must hold the
        // exact text, and the screen must have finished itself.
        TestSupport.await(() -> "饮料满100减10".equals(serverNotice()) && publish.isFinishing());

        SaleEventActivity takeDown = Robolectric.buildActivity(SaleEventActivity.class).setup().get();
        EditText notice = (EditText) takeDown.findViewById(R.id.edit_notice);
        assertEquals("饮料满100减10", notice.getText().toString());
        takeDown.findViewById(R.id.btn_off_shelf).performClick();
        // The field is read from the second screen, so clearing it shows that the take-down
        // updates the view the user sees.
        TestSupport.await(() -> serverNotice().isEmpty() && notice.getText().length() == 0);
    }
}
