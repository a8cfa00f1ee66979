/*
 * Sends the logged-in user's phone number as "phone" for the SMS code request.
 */
package com.peltalix.duolasonghuo.ui.activity.income;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.util.LocationHelper;

import java.util.Map;

/** Parameters of the SMS code request: the logged-in user's phone. */
public class WithdrawRequestParams extends RequestCallback<Object> {

    private final WithdrawActivity activity;

    public WithdrawRequestParams(WithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void addParams(Map<String, String> params) {
        // A user must already be stored with LocationHelper.setUserInfo, which the log-in reply
        // does.
        params.put("phone", LocationHelper.getUserInfo().getResult().getPhone());
    }
}
