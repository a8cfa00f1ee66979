/*
 * Handles the log-in reply. On success it stores the user in LocationHelper, then either opens the
 * main screen and closes this one, or opens registration and keeps this screen underneath. On
 * failure it shows the server's message, and onFinish dismisses the loading dialog.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.PreferenceUtil;
import com.peltalix.duolasonghuo.utils.ToastUtils;

/**
 * The log-in's reply: the user is kept; a known shop goes on to the main screen, a new one to
 * registration. A refusal shows the server's message.
 */
public class LoginResponseHandler extends RequestCallback<UserInfor> {

    private final Context context;
    private final VerificationPhoneActivity activity;

    public LoginResponseHandler(Context context, VerificationPhoneActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfor user) {
        // The user is stored before either branch, so it is kept whichever screen opens next.
        LocationHelper.setUserInfo(user);
        // Only a "signin" reply with a wholesaler id other than "0" counts as a known shop. A "0"
        // id or any other error_text goes to registration.
        if ("signin".equals(user.getError_text()) && !"0".equals(user.getResult().getWholesaler_id())) {
            PreferenceUtil.putString("guide_activity", "false");
            ActivityNavigator.startActivity(context, MainActivity.class);
            activity.finish();
        } else {
            ActivityNavigator.startActivity(context, RegisterActivity.class);
        }
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        // An empty server message falls back to 网络不佳 (poor network).
        ToastUtils.show(activity, message.length() > 0 ? message : "网络不佳");
    }

    @Override
    public void onFinish() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
