/*
 * Static helpers for the screens: emptiness checks, reading the session key and user id from the
 * preferences, app version lookups, dp-to-pixel conversion, opening the dialer, hiding the
 * keyboard and distance between two map points. Several methods are plain aliases of another
 * (isValid, getToken, dp2px), so either name gives the same result.
 */
package com.peltalix.duolasonghuo.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltalix.duolasonghuo.base.MyApplication;
import com.peltalix.duolasonghuo.callback.RequestCallback;

import java.util.Collection;
import java.util.Map;

public class StringUtils {

    /** Null, empty text, or an empty collection or map. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Any other object counts as not empty, including an empty array or a number zero.
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    public static boolean isValid(Object value) {
        return isNotEmpty(value);
    }

    /** The session key. */
    public static String getKey() {
        // Reads the "hash" entry that LocationHelper.setUserInfo writes from the server's user
        // record.
        return MyApplication.getSharePrefsData(AppHelper.THIRD_SESSION);
    }

    public static String getToken() {
        return getKey();
    }

    public static String getUserId() {
        // Reads the "id" entry, which LocationHelper.setUserInfo also fills.
        return MyApplication.getSharePrefsData(AppHelper.USERID);
    }

    /** A request object that adds nothing to the call's own parameters. */
    public static RequestCallback getRequestCallback() {
        return new RequestCallback();
    }

    public static int getVersionCode(Context context) {
        try {
            // The flags value 0 asks for the basic package info only.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 signals that the package could not be looked up.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
        // 0.5 = 5, where plain truncation would give 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the number; the user still has to place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Distance in metres between two points given as longitude and latitude in degrees. */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula; s is the angle between the points, in radians, seen from the earth's
        // centre.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // Multiplies by the equatorial radius in metres; two points one degree of latitude apart
        // give about 0.017453 × 6378137 ≈ 111,320 m.
        return s * 6378137.0;
    }
}
