/*
 * Drives the card-binding screen end to end. It fills in the name and card number, picks a bank on
 * the bank-list screen, hands that choice back, submits, and then checks the card and bank on the
 * test server's user record.
 */
package com.peltalix.duolasonghuo.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingCardActivityTest extends ServerTest {

    @Before
    public void setUp() {
        TestSupport.logIn(server, "13800000001");
    }

    @Test
    public void picksBankAndBindsCardOnServer() throws Exception {
        BindingCardActivity bind = Robolectric.buildActivity(BindingCardActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_name_card)).setText("张三");
        ((EditText) bind.findViewById(R.id.et_num_card)).setText("6222020200112233445");
        bind.findViewById(R.id.layout_bank_bingding).performClick();
        // The captured intent is both the input for the bank screen and the request passed back to
        // receiveResult below.
        Intent pick = shadowOf(bind).getNextStartedActivity();
        SelectBankActivity select = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
        ListView banks = (ListView) select.findViewById(R.id.listView_bank);
        // Position 1 of the bank list is expected to be 中国农业银行, the bank asserted on the server
        // below.
        banks.performItemClick(null, 1, 1);
        // Robolectric does not route results between separately built activities, so the bank
        // screen's result intent is delivered by hand.
        shadowOf(bind).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        bind.findViewById(R.id.bt_binding_card).performClick();
        TestSupport.await(() -> {
            // Each poll advances the main looper by 100 ms so delayed posts can run; the screen
            // finishing marks the bind reply as handled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return bind.isFinishing();
        });
        assertEquals("6222020200112233445", server.user("13800000001").get("card").getAsString());
        assertEquals("中国农业银行", server.user("13800000001").get("bank").getAsString());
    }
}
