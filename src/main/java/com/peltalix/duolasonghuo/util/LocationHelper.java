package com.peltalix.duolasonghuo.util;

import android.content.Context;

import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.javabean.UserInfor;

/**
 * The logged-in user's record (store, position, session), kept as JSON in the preferences and
 * held in memory once read, so that changes made to it are seen by every screen.
 */
public class LocationHelper {

    private static final String KEY = "user_info";
    private static UserInfor userInfo;
    private static Context owner;

    public static UserInfor getUserInfo() {
        // The record is read from preferences on the first call and whenever the application
        // context differs from the one it was read with. Otherwise the cached object is returned.
        if (owner != MyApplication.getContext()) {
            owner = MyApplication.getContext();
            String json = MyApplication.getSharePrefsData(KEY);
            // Empty stored text means no user is logged in, and null is returned.
            userInfo = json.length() == 0 ? null : JsonUtils.fromJson(json, UserInfor.class);
        }
        return userInfo;
    }

    public static UserInfor getLoginInfo() {
        return getUserInfo();
    }

    public static UserInfor getLocationInfo() {
        return getUserInfo();
    }

    public static UserInfor getLocation() {
        return getUserInfo();
    }

    public static UserInfor getInstance() {
        return getUserInfo();
    }

    /**
     * Keeps a user record the server sent; its hash and id become the session key and user id, and
     * its phone, name and wholesaler id are kept under the keys the older screens read.
     */
    public static void setUserInfo(UserInfor info) {
        // Owner is set first so the next getUserInfo returns this object rather than rereading.
        owner = MyApplication.getContext();
        userInfo = info;
        // The whole record is stored as JSON under "user_info".
        MyApplication.updataSharePrefsData(KEY, JsonUtils.toJson(info));
        UserInfor.ResultEntity result = info.getResult();
        // Without a result only the JSON is saved, and the session key and id keep their earlier
        // values.
        if (result != null) {
            MyApplication.updataSharePrefsData(AppHelper.THIRD_SESSION, result.getHash());
            MyApplication.updataSharePrefsData(AppHelper.USERID, result.getId());
            MyApplication.updataSharePrefsData("phone", result.getPhone());
            MyApplication.updataSharePrefsData("name", result.getName());
            MyApplication.updataSharePrefsData("wholesaler_id", result.getWholesaler_id());
        }
    }
}
