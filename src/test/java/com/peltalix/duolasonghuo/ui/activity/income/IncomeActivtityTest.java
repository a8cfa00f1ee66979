/*
 * Covers the income screen and the card and withdrawal screens it opens, all against the test
 * server. Each test opens the income screen, waits for the 500.00 balance, and taps list row 1.
 * That tap opens card binding when the user has no card, and withdrawal when one is stored. The
 * tests check the bound card and bank on the server, the balance drop for whole and decimal
 * amounts, and the refusal of an amount above the balance.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peltalix.duolasonghuo.ServerTest;
import com.peltalix.duolasonghuo.R;
import com.peltalix.duolasonghuo.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IncomeActivtityTest extends ServerTest {

    private static final String PHONE = "13800000001";

    @Before
    public void setUp() {
        TestSupport.logIn(server, PHONE);
    }

    /**
     * Builds the income screen and waits until its balance label reads exactly the given text.
     */
    private IncomeActivtity openIncome(String balance) throws Exception {
        IncomeActivtity income = Robolectric.buildActivity(IncomeActivtity.class).setup().get();
        TestSupport.await(() -> balance.equals(text(income, R.id.tv_income_balance)));
        return income;
    }

    /**
     * Clicks list position 1 and returns the intent of the screen that tap started, or null if it
     * started none.
     */
    private Intent tapRow(IncomeActivtity income) {
        ListView list = (ListView) income.findViewById(R.id.lstv_payment_result);
        list.performItemClick(null, 1, 0);
        return shadowOf(income).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    @Test
    public void aBoundCardIsKeptOnTheServer() throws Exception {
        IncomeActivtity income = openIncome("500.00");
        // With no card on the server, the tapped row opens the binding screen.
        Intent open = tapRow(income);
        assertEquals(BindingCardActivity.class.getName(), open.getComponent().getClassName());
        BindingCardActivity binding = Robolectric.buildActivity(BindingCardActivity.class, open).setup().get();
        type(binding, R.id.et_binding_name, "张三");
        // Sixteen digits are typed, and the same string must end up on the server.
        type(binding, R.id.et_binding_card_number, "6222020200112233");

        binding.findViewById(R.id.layout_binding_select_bank).performClick();
        Intent pick = shadowOf(binding).getNextStartedActivity();
        SelectBankActivity banks = Robolectric.buildActivity(SelectBankActivity.class, pick).setup().get();
        ListView bankList = (ListView) banks.findViewById(R.id.lstv_select_bank_result);
        // Bank position 2 is expected to be 中国银行.
        bankList.performItemClick(null, 2, 2);
        shadowOf(binding).receiveResult(pick, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("中国银行", text(binding, R.id.tv_binding_bank_name));

        binding.findViewById(R.id.tv_binding).performClick();
        TestSupport.await(() -> "6222020200112233".equals(server.user(PHONE).get("card").getAsString()));
        assertEquals("中国银行", server.user(PHONE).get("bank").getAsString());
        // The income screen must also learn of the binding, with its bindState turning to "1".
        TestSupport.await(() -> "1".equals(income.bindState));
    }

    @Test
    public void withdrawLowersTheBalanceOnTheServer() throws Exception {
        server.user(PHONE).addProperty("card", "6222020200112233");
        server.user(PHONE).addProperty("bank", "中国银行");
        IncomeActivtity income = openIncome("500.00");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, tapRow(income)).setup().get();
        // Sixteen digits show as the first four, seven asterisks and the last four:
        // 6222020200112233 becomes 6222*******2233.
        assertEquals("6222*******2233", text(withdraw, R.id.tv_withdraw_card_number));

        type(withdraw, R.id.et_withdraw_amount, "200");
        withdraw.findViewById(R.id.tv_withdraw_code).performClick();
        // The code is read from the server's record of the SMS sent to PHONE, which exists only
        // after the request.
        TestSupport.await(() -> server.smsCode(PHONE) != null);
        type(withdraw, R.id.et_withdraw_code, server.smsCode(PHONE));
        withdraw.findViewById(R.id.tv_withdraw).performClick();

        // 500.00 minus 200 leaves 300.00 on the server, and the income screen must show that value
        // too.
        TestSupport.await(() -> "300.00".equals(server.user(PHONE).get("amount").getAsString()));
        TestSupport.await(() -> "300.00".equals(text(income, R.id.tv_income_balance)));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void anAmountAboveTheBalanceIsRefused() throws Exception {
        server.user(PHONE).addProperty("card", "6222020200112233");
        IncomeActivtity income = openIncome("500.00");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, tapRow(income)).setup().get();
        type(withdraw, R.id.et_withdraw_amount, "600");
        // A code is typed without requesting one, so the refusal must come from the balance check,
        // shown as a toast at once with no wait.
        type(withdraw, R.id.et_withdraw_code, "1234");
        withdraw.findViewById(R.id.tv_withdraw).performClick();

        assertEquals("总余额不足,无法提现", ShadowToast.getTextOfLatestToast());
        // 600 exceeds 500.00, so the server balance stays untouched.
        assertEquals("500.00", server.user(PHONE).get("amount").getAsString());
    }

    @Test
    public void aDecimalAmountGetsACodeAndIsWithdrawn() throws Exception {
        server.user(PHONE).addProperty("card", "6222020200112233");
        IncomeActivtity income = openIncome("500.00");
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, tapRow(income)).setup().get();
        type(withdraw, R.id.et_withdraw_amount, "150.5");
        withdraw.findViewById(R.id.tv_withdraw_code).performClick();
        TestSupport.await(() -> server.smsCode(PHONE) != null);
        type(withdraw, R.id.et_withdraw_code, server.smsCode(PHONE));
        withdraw.findViewById(R.id.tv_withdraw).performClick();

        // 150.5 is accepted as typed: 500.00 minus 150.5 leaves 349.50.
        TestSupport.await(() -> "349.50".equals(server.user(PHONE).get("amount").getAsString()));
    }
}
