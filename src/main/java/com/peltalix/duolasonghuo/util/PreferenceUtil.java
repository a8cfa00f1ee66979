/*
 * Reads and writes text settings in MyApplication's preferences; integers are kept as text and
 * parsed on each read.
 */
package com.peltalix.duolasonghuo.util;

import com.peltalix.duolasonghuo.base.MyApplication;

/** Settings kept as text in the application's one preferences file. */
public class PreferenceUtil {

    public static String getString(String key, String defValue) {
        return MyApplication.getPrefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        MyApplication.updataSharePrefsData(key, value);
    }

    public static int getInt(String key, int defValue) {
        String value = getString(key, null);
        // Only a missing key returns defValue; a stored value that is not a number, even empty
        // text, makes parseInt throw NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }
}
