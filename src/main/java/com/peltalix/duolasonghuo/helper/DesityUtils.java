/*
 * Converts density-independent pixels to whole screen pixels for the device the context belongs
 * to.
 */
package com.peltalix.duolasonghuo.helper;

import android.content.Context;

/**
 * 屏幕密度帮助类
 */
public class DesityUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 11dp at density 1.5 is 16.5,
        // which becomes 17.
        return (int) (dpValue * scale + 0.5f);
    }
}
