/*
 * Checks the phone log-in. The code sent by SMS is read from the log; a wrong code is refused and
 * no session is kept, while the right one stores the server's session hash and opens the main
 * screen. An invalid number must leave no progress box, an unreachable server must show the
 * network failure text, and a sign-in request without a checked code must be refused with 400.
 * shows searches a view tree for a text view with the exact text, so messages inside dialogs can
 * be found.
 */
package com.peltalix.duolasonghuo.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;
import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.customview.ZProgressHUD;
import com.peltalix.duolasonghuo.helper.MobClient;
import com.peltalix.duolasonghuo.ui.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VerificationPhoneActivityTest extends ServerTest {

    @Test
    public void aWrongSmsCodeIsRefusedAndTheSentOneLogsIn() throws Exception {
        String phone = "13800000001";
        VerificationPhoneActivity activity = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_verify)).setText(phone);
        activity.findViewById(R.id.bt_verification).performClick();
        // The SMS step writes its message under the SMSSDK log tag; the last entry is the one just
        // sent and ends with the four-digit code.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
        String text = sms.get(sms.size() - 1).msg;
        String code = text.substring(text.length() - 4);

        EditText codeField = (EditText) activity.findViewById(R.id.et_code_phone);
        // Adding one modulo 10000 and padding to four digits always gives a different four-digit
        // code; for example 9999 becomes 0000.
        codeField.setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        activity.findViewById(R.id.bt_start_phone).performClick();
        TestSupport.await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "无效验证码"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No session is stored after the refusal.
        assertEquals("", MyApplication.getSharePrefsData("hash"));

        codeField.setText(code);
        activity.findViewById(R.id.bt_start_phone).performClick();
        TestSupport.await(() -> !MyApplication.getSharePrefsData("hash").isEmpty());
        // The stored hash must be the one the server now holds for this phone.
        assertEquals(server.user(phone).get("hash").getAsString(), MyApplication.getSharePrefsData("hash"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aNumberThatIsNoMobileNumberLeavesNoProgressBox() {
        VerificationPhoneActivity activity = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_verify)).setText("12345678901");
        ((EditText) activity.findViewById(R.id.et_code_phone)).setText("1234");
        activity.findViewById(R.id.bt_start_phone).performClick();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only progress boxes of type ZProgressHUD are checked, so other dialogs, such as an
            // error message, may still show.
            assertFalse(d.getClass() == ZProgressHUD.class && d.isShowing());
        }
    }

    @Test
    public void aFailedCodeCheckEndsTheProgressWithAFailure() throws Exception {
        VerificationPhoneActivity activity = Robolectric.buildActivity(VerificationPhoneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone_verify)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.et_code_phone)).setText("1234");
        // Nothing is expected to listen on port 1 of the local host, so the code check fails as a
        // network error. ServerTest's stopServer clears the property afterwards.
        System.setProperty(MyApplication.SERVER_SETTING, "http://127.0.0.1:1");
        activity.findViewById(R.id.bt_start_phone).performClick();
        TestSupport.await(() -> shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "网络不佳"));
    }

    @Test
    public void theSignInRefusesAPhoneWhoseCodeWasNotChecked() throws Exception {
        // Sends the sign-in request directly, skipping the code check, so the server must refuse
        // it.
        String reply = new MobClient("https://x/sign").addParam("phone", "13800000001").addParam("from", "w").post();
        assertTrue(reply, reply.contains("\"code\":400"));
    }

    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        // The loop condition tests for a ViewGroup each time, so a leaf view ends the search
        // without a cast.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
