/*
 * Fills the withdrawal request with the typed amount as "amount" and the typed SMS code as "code".
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Parameters of the withdrawal: the amount and the SMS code typed. */
public class WithdrawSendCodeCallback extends RequestCallback<Object> {

    private final WithdrawActivity activity;

    public WithdrawSendCodeCallback(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        // Both values are sent as raw text; no number or length check happens here.
        params.put("amount", activity.amountInput.getText().toString());
        params.put("code", activity.codeInput.getText().toString());
    }
}
