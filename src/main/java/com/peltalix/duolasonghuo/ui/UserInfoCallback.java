package com.peltalix.duolasonghuo.ui;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.util.LocationHelper;

/** Keeps the user and store record the server sends as the logged-in user. */
public class UserInfoCallback extends RequestCallback<UserInfor> {

    private final MainActivity activity;
    private final Context context;

    public UserInfoCallback(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onSuccess(UserInfor userInfo) {
        LocationHelper.setUserInfo(userInfo);
    }
}
