/*
 * Formats the current time, or a count of epoch seconds, as text with a fixed Chinese locale. Each
 * call builds its own SimpleDateFormat, so calls from different threads share no formatter state.
 */
package com.peltalix.duolasonghuo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /** Epoch seconds to date and time. */
    public static String formatTimestamp(int seconds) {
        // The int is widened to long by the 1000L factor before multiplying, so large second
        // counts do not overflow int.
        return format("yyyy-MM-dd HH:mm", new Date(seconds * 1000L));
    }

    /** Epoch seconds, as text, to date and time. */
    public static String formatTime(String seconds) {
        // Empty or non-numeric text makes Long.parseLong throw NumberFormatException.
        return format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(seconds) * 1000L));
    }

    public static String getDate() {
        return format("yyyy-MM-dd", new Date());
    }

    public static String getWeek() {
        return format("EEEE", new Date());
    }
}
