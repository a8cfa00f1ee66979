// Stands in for JPush's BasicPushNotificationBuilder under its obfuscated name a_2: how a push
// notification is shown; a is notificationDefaults, b notificationFlags, c statusBarDrawable.
package cn.jpush.android.api;

import android.content.Context;

public class a_2 {
    public int a;
    public int b;
    public int c;

    public a_2(Context context) {
    }
}
