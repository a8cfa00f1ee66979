package com.peltalix.duolasonghuo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.peltalix.duolasonghuo.base.MyApplication;

/** Session values and cached server replies, in the application's one preferences file. */
public class AppHelper {

    /** The session key sent as "key"; the same entry the old screens read as "hash". */
    public static final String THIRD_SESSION = "hash";
    /** The logged-in user's id, sent as "user_id" or "store_id"; the old screens' "id". */
    public static final String USERID = "id";

    private final SharedPreferences prefs;

    private AppHelper(Context context) {
        // The application context is used so the helper keeps no activity alive. Every instance
        // reads and writes the one file named by PREFS_NAME.
        prefs = context.getApplicationContext().getSharedPreferences(MyApplication.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppHelper getInstance(Context context) {
        // Each call builds a new helper, but all of them share the same preferences file.
        return new AppHelper(context);
    }

    public String getString(String key) {
        // A missing key reads as empty text, never null.
        return prefs.getString(key, "");
    }

    public String getAsString(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored before this returns.
        prefs.edit().putString(key, value).commit();
    }
}
