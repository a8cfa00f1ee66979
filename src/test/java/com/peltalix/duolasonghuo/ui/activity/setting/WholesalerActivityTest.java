/*
 * Tests the store information screen and its child editors against the test server. For each
 * change, a row click starts a child screen; the test types into it and saves. The finish helper
 * then passes the child's result back to the store screen through onActivityResult, because
 * activities built separately under Robolectric do not get results delivered. After that, the
 * server's user record, the cached login info and a newly opened store screen must all show the
 * saved values. A blank name must be refused with a toast, and minutes under ten must keep two
 * digits.
 */
package com.peltalix.duolasonghuo.ui.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TimePicker;

import com.google.gson.JsonObject;
import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.util.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WholesalerActivityTest extends ServerTest {

    /**
     * Fetched once in setUp and read again after the changes, so the assertions rely on the server
     * updating this same object in place.
     */
    private JsonObject user;
    private WholesalerActivity screen;

    @Before
    public void setUp() throws Exception {
        TestSupport.logIn(server, "13800000001");
        user = server.user("13800000001");
        screen = open();
    }

    private WholesalerActivity open() throws Exception {
        WholesalerActivity a = Robolectric.buildActivity(WholesalerActivity.class).setup().get();
        // setup returns before the store data arrives; a non-empty name label marks the screen as
        // loaded.
        TestSupport.await(() -> a.nameView.getText().length() > 0);
        return a;
    }

    /** Clicks a row of the store screen and starts the screen it asks for. */
    private <T extends Activity> T child(int row, Class<T> cls) {
        screen.findViewById(row).performClick();
        Intent started = shadowOf(screen).getNextStartedActivity();
        // Checking the component first makes a wrong row fail here, with a clear class mismatch,
        // rather than later on a missing view.
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Waits until the child screen finishes and hands its result back to the store screen. */
    private void finish(Activity child, int requestCode) throws Exception {
        // The child saves asynchronously and finishes itself, so its result code and intent are
        // read only after isFinishing turns true.
        TestSupport.await(child::isFinishing);
        screen.onActivityResult(requestCode, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void eachStoreChangeIsKeptAndShownAgain() throws Exception {
        ChangeWholesalerInfoActivity name = child(R.id.layout_name, ChangeWholesalerInfoActivity.class);
        type(name, R.id.inputView, "顺达二店");
        name.findViewById(R.id.btn_submit).performClick();
        // Each editor has its own save control (btn_submit, tv_confirm, txt_right_btn or btn_save)
        // and is paired with its own REQUEST_ constant.
        finish(name, WholesalerActivity.REQUEST_NAME);
        // The name is also checked in the login info cached by LocationHelper, not only on the
        // server.
        assertEquals("顺达二店", LocationHelper.getLoginInfo().getResult().getName());

        ChangeWholesalerInfoActivity address = child(R.id.layout_address, ChangeWholesalerInfoActivity.class);
        type(address, R.id.inputView, "张江路2号");
        address.findViewById(R.id.tv_confirm).performClick();
        finish(address, WholesalerActivity.REQUEST_ADDRESS);

        ChangePhoneActivity phone = child(R.id.layout_phone, ChangePhoneActivity.class);
        type(phone, R.id.et_phone, "13911112222");
        phone.findViewById(R.id.txt_right_btn).performClick();
        finish(phone, WholesalerActivity.REQUEST_PHONE);

        saveOpeningFrom(9, 30);

        SendPriceActivity price = child(R.id.layout_send_price, SendPriceActivity.class);
        type(price, R.id.edit_price, "30");
        price.findViewById(R.id.btn_save).performClick();
        finish(price, WholesalerActivity.REQUEST_PRICE);
        // The price label is polled rather than read once; it shows the amount followed by ¥, so
        // 30 becomes 30¥.
        TestSupport.await(() -> screen.sendPriceView.getText().toString().equals("30¥"));

        assertEquals("顺达二店", user.get("name").getAsString());
        assertEquals("张江路2号", user.get("location").getAsString());
        assertEquals("13911112222", user.get("spare_number").getAsString());
        // Only the start time was changed, to 9:30; the end, 20:00, is untouched by
        // saveOpeningFrom.
        assertEquals("9:30-20:00", user.get("opening_hours").getAsString());
        assertEquals("30", user.get("price").getAsString());
        assertEquals("13911112222", screen.phoneView.getText().toString());

        // A second, freshly built screen shows the values are loaded back from the server rather
        // than kept in the first screen's views.
        WholesalerActivity again = open();
        assertEquals("顺达二店", again.nameView.getText().toString());
        assertEquals("张江路2号", again.addressView.getText().toString());
        assertEquals("13911112222", again.phoneView.getText().toString());
        assertEquals("9:30-20:00", again.hoursView.getText().toString());
        assertEquals("30¥", again.sendPriceView.getText().toString());
    }

    @Test
    public void aRefusedNameKeepsTheScreenAndSaysWhy() throws Exception {
        String before = user.get("name").getAsString();
        ChangeWholesalerInfoActivity name = child(R.id.layout_name, ChangeWholesalerInfoActivity.class);
        // Whitespace only: the name editor must treat it as empty, show the expected toast and
        // stay open.
        type(name, R.id.inputView, "   ");
        name.findViewById(R.id.btn_submit).performClick();
        TestSupport.await(() -> "店名不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(name.isFinishing());
        // Comparing against the value read before the attempt confirms the server name did not
        // change.
        assertEquals(before, user.get("name").getAsString());
    }

    @Test
    public void minutesBelowTenKeepTwoDigits() throws Exception {
        // Hour 9 and minute 5 must give 9:05. The hour is not padded, as the 9:30 in the other
        // test also shows.
        saveOpeningFrom(9, 5);
        assertEquals("9:05-20:00", user.get("opening_hours").getAsString());
    }

    /** Sets the opening time on the hours screen and saves it. */
    private void saveOpeningFrom(int hour, int minute) throws Exception {
        OpenningTimeActivity hours = child(R.id.layout_hours, OpenningTimeActivity.class);
        hours.findViewById(R.id.started_time).performClick();
        // Tapping the start-time row opens an AlertDialog holding a TimePicker, and the latest
        // dialog is taken to be that picker.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) picker.findViewById(R.id.timepicker);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks queued on the main looper by the positive button before the save is
        // tapped, so the chosen time is in place first.
        ShadowLooper.idleMainLooper();
        hours.findViewById(R.id.txt_right_btn).performClick();
        finish(hours, WholesalerActivity.REQUEST_HOURS);
    }
}
