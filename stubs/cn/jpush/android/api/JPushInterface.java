// Stands in for JPush's JPushInterface (push service): no push server is reached, so no push
// ever arrives. a(Context, int) is setLatestNotificationNumber, c resumePush, d onResume, e
// onPause. The registration id is a local one, made once and kept in the app's preferences.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void a(Context context, int maxNum) {
    }

    /**
     * Unlike JPush, which keeps the builder for its notifications, this drops it.
     */
    public static void setPushNotificationBuilder(Integer id, a_2 builder) {
    }

    public static void c(Context context) {
    }

    public static void d(Context context) {
    }

    public static void e(Context context) {
    }

    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        String id = prefs.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
