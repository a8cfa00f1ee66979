/*
 * Handles the reply to the store registration for the register screen. On success, the returned
 * user is set on the screen and in LocationHelper, and the guide preference is set to "false". The
 * main screen then starts, an ExitEvent tagged "finish_login" is posted on the default EventBus,
 * and the register screen finishes. On failure a toast shows the server message. onFinish
 * dismisses the loading dialog if one exists.
 */
package com.peltalix.duolasonghuo.ui.activity.login;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.callback.Result;
import com.peltalix.duolasonghuo.event.ExitEvent;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.ui.MainActivity;
import com.peltalix.duolasonghuo.util.ActivityNavigator;
import com.peltalix.duolasonghuo.util.LocationHelper;
import com.peltalix.duolasonghuo.util.PreferenceUtil;
import com.peltalix.duolasonghuo.utils.ToastUtils;
import com.ypy.eventbus.EventBus;

/**
 * The registration's reply: the store is kept as the user, the main screen opens and the log-in
 * screen closes. A refusal shows the server's message.
 */
public class SaveCallback extends RequestCallback<UserInfor> {

    private final Context context;
    private final RegisterActivity activity;

    public SaveCallback(Context context, RegisterActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserInfor user) {
        activity.userInfo = user;
        LocationHelper.setUserInfo(user);
        PreferenceUtil.putString("guide_activity", "false");
        ActivityNavigator.startActivity(context, MainActivity.class);
        // Posted before this screen finishes, so any listener for "finish_login" can close the
        // log-in screen behind it.
        EventBus.getDefault().post(new ExitEvent("finish_login"));
        activity.finish();
    }

    @Override
    public void onFail(int statusCode, String message, Result raw, String url, int method, Object context) {
        // An empty server message falls back to the fixed network text.
        ToastUtils.showToast(activity, message.length() > 0 ? message : "网络不佳");
    }

    @Override
    public void onFinish() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
