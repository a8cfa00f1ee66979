package com.peltalix.duolasonghuo.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: one Volley queue for every server call and one preferences file for the
 * logged-in user's data.
 */
public class MyApplication extends Application {

    /** System property naming the server that every request goes to instead of the host it names. */
    public static final String SERVER_SETTING = "duolasonghuo.server";
    public static final String PREFS_NAME = "duolasonghuo";

    public static RequestQueue requestQueue;
    private static MyApplication instance;
    private static Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Bound to the main looper, so posted work runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // Every request of the queue passes through rewrite before it is sent.
        requestQueue = Volley.newRequestQueue(this, new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                return rewrite(originalUrl);
            }
        }));
    }

    /** Swaps the scheme and host of a URL for the configured server, when one is configured. */
    public static String rewrite(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int start = url.indexOf("://");
        int path = start < 0 ? -1 : url.indexOf('/', start + 3);
        // A URL without "://" or without a path becomes the server followed by "/".
        return server + (path < 0 ? "/" : url.substring(path));
    }

    public static Context getContext() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static SharedPreferences getPrefs() {
        return instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharePrefsData(String key) {
        // A missing key gives "", never null.
        return getPrefs().getString(key, "");
    }

    public static void updataSharePrefsData(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns.
        getPrefs().edit().putString(key, value).commit();
    }
}
