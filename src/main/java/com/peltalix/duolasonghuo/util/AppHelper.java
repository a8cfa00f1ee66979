package com.peltalix.duolasonghuo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in kept in branch net only so ApiClient compiles; helper "base" owns the real class.
 */
public class AppHelper {

    public static final String THIRD_SESSION = "third_session";
    public static final String USERID = "userid";

    private static AppHelper instance;
    private final SharedPreferences prefs;

    private AppHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("app_helper", Context.MODE_PRIVATE);
    }

    public static synchronized AppHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AppHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }
}
