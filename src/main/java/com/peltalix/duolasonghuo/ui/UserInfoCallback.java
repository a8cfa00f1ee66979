package com.peltalix.duolasonghuo.ui;

import android.content.Context;

import com.peltalix.duolasonghuo.callback.RequestCallback;
import com.peltalix.duolasonghuo.javabean.UserInfor;
import com.peltalix.duolasonghuo.util.LocationHelper;

/** Keeps the user and store record the server sends as the logged-in user. */
public class UserInfoCallback extends RequestCallback<UserInfor> {

    public UserInfoCallback(MainActivity activity, Context context) {
    }

    @Override
    public void onSuccess(UserInfor userInfo) {
        // Each successful reply overwrites the kept user outright.
        LocationHelper.setUserInfo(userInfo);
    }
}
