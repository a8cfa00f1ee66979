// Stands in for umeng's UmengUpdateAgent under its obfuscated name c_2: b(boolean) is
// setUpdateOnlyWifi, a(Context) update. No update server is asked, so no update is ever found.
package com.umeng.update;

import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    /**
     * Ignored here, unlike umeng.
     */
    public static void b(boolean updateOnlyWifi) {
    }

    public static void a(Context context) {
    }
}
