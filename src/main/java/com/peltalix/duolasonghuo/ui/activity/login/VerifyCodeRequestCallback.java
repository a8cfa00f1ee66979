package com.peltalix.duolasonghuo.ui.activity.login;

import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Map;

/** Asks the server to send an SMS code to the typed phone number. */
public class VerifyCodeRequestCallback extends RequestCallback<Object> {

    private final VerificationPhoneActivity activity;

    public VerifyCodeRequestCallback(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        // The phone goes as typed. There is no trimming or check here.
        params.put("phone", activity.phoneEdit.getText().toString());
    }
}
