/*
 * Builds the log-in request from the typed phone number and SMS code plus this device's JPush
 * registration id.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import cn.jpush.android.api.JPushInterface;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.PreferenceUtil;

import java.util.Map;

/** The log-in's parameters: phone, SMS code and this device's push registration id. */
public class LoginRequestCallback extends RequestCallback<Object> {

    private final VerificationPhoneActivity activity;

    public LoginRequestCallback(VerificationPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        String registerId = JPushInterface.getRegistrationID(activity);
        // The registration id is also saved under "register_id" in preferences each time a log-in
        // request is built, before it is sent.
        PreferenceUtil.putString("register_id", registerId);
        params.put("phone", activity.phoneEdit.getText().toString());
        params.put("code", activity.codeEdit.getText().toString());
        params.put("register_id", registerId);
    }
}
