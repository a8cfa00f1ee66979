/*
 * Exercises the withdrawal screen against the test server. Setup logs in, puts a card on the user,
 * and opens the screen with a 500.00 balance. It then types 120 and asks for an SMS code, whose
 * text the tests read back from the log. The tests cover a correct code, a wrong code, a request
 * that skips the code check, malformed input and failing requests.
 */
package com.peltalix.duolasonghuo.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.WarnDialog;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.helper.MobClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest extends ServerTest {

    private static final String PHONE = "13800000001";
    /**
     * Screen built in setUp, with the amount already typed and a code already requested.
     */
    private WithdrawActivity withdraw;

    @Before
    public void setUp() {
        TestSupport.logIn(server, PHONE);
        server.user(PHONE).addProperty("card", "6222020200112233445");
        Intent intent = new Intent().putExtra("all_amount", "500.00").putExtra("card_num", "6222020200112233445");
        withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        ((EditText) withdraw.findViewById(R.id.et_amount_withdraw)).setText("120");
        withdraw.findViewById(R.id.bt_verification_withdraw).performClick();
    }

    /**
     * Takes the most recent SMSSDK log entry, checks that it names PHONE, and returns its last
     * four characters as the code; throws if nothing was logged under that tag.
     */
    private String smsCode() {
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String text = sms.get(sms.size() - 1).msg;
        assertTrue(text, text.contains(" " + PHONE + ": "));
        return text.substring(text.length() - 4);
    }

    @Test
    public void smsCodeFromSmsServiceLowersBalance() throws Exception {
        ((EditText) withdraw.findViewById(R.id.et_code_withdraw)).setText(smsCode());
        withdraw.findViewById(R.id.bt_crash_withdraw).performClick();
        TestSupport.await(withdraw::isFinishing);
        // 500.00 minus the 120 typed in setUp leaves 380.00.
        assertEquals("380.00", server.user(PHONE).get("amount").getAsString());
    }

    @Test
    public void wrongSmsCodeKeepsBalance() throws Exception {
        // Adds one to the real code, wraps at 10000 and keeps four digits, so 0427 gives 0428 and
        // 9999 gives 0000; the result always differs from the real code.
        String wrong = String.format("%04d", (Integer.parseInt(smsCode()) + 1) % 10000);
        ((EditText) withdraw.findViewById(R.id.et_code_withdraw)).setText(wrong);
        withdraw.findViewById(R.id.bt_crash_withdraw).performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof WarnDialog);
        assertFalse(withdraw.isFinishing());
        assertEquals("500.00", server.user(PHONE).get("amount").getAsString());
    }

    @Test
    public void aDrawalWithoutACheckedSmsCodeIsRefused() throws Exception {
        // Posts the drawal request straight through MobClient with the session hash, bypassing the
        // screen's code step; the server must answer with code 400 and leave the balance alone.
        String reply = new MobClient("https://x/drawals/ajax_drawal")
                .addParam("hash", MyApplication.getSharePrefsData("hash")).addParam("amount", "120").post();
        assertTrue(reply, reply.contains("\"code\":400"));
        assertEquals("500.00", server.user(PHONE).get("amount").getAsString());
    }

    @Test
    public void anAmountOfOnlyAPointOrAMissingBalanceIsRefusedWithAWarning() {
        ((EditText) withdraw.findViewById(R.id.et_amount_withdraw)).setText(".");
        // The warning is checked with no wait, so the dialog must be up by the time the click
        // returns.
        withdraw.findViewById(R.id.bt_verification_withdraw).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarnDialog);

        // Without the all_amount extra the screen has no balance to compare against, and it must
        // warn here as well.
        Intent noBalance = new Intent().putExtra("card_num", "6222020200112233445");
        WithdrawActivity other = Robolectric.buildActivity(WithdrawActivity.class, noBalance).setup().get();
        ((EditText) other.findViewById(R.id.et_amount_withdraw)).setText("120");
        other.findViewById(R.id.bt_verification_withdraw).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WarnDialog);
    }

    @Test
    public void aFailedWithdrawalOrCodeCheckClosesTheProgressBox() throws Exception {
        ((EditText) withdraw.findViewById(R.id.et_code_withdraw)).setText(smsCode());
        // First failure: the server handler throws, and the progress box must still close.
        server.route("drawals/ajax_drawal", c -> {
            throw new IllegalStateException("down");
        });
        withdraw.findViewById(R.id.bt_crash_withdraw).performClick();
        TestSupport.await(() -> !progressShown());

        // Second failure: requests go to local port 1, where nothing normally listens, so the
        // connection itself fails.
        System.setProperty(MyApplication.SERVER_SETTING, "http://127.0.0.1:1");
        withdraw.findViewById(R.id.bt_crash_withdraw).performClick();
        TestSupport.await(() -> !progressShown() && ShadowDialog.getLatestDialog() instanceof WarnDialog);
        assertFalse(withdraw.isFinishing());
    }

    /**
     * True while any shown dialog of exactly the ZProgressHUD class is still showing; subclasses
     * are not counted.
     */
    private static boolean progressShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getClass() == ZProgressHUD.class && d.isShowing()) {
                return true;
            }
        }
        return false;
    }
}
