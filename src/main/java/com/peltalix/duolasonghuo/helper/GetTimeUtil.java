/*
 * Turns server timestamps, given in seconds since the epoch, and the current moment into
 * Chinese-style date text in the device's default time zone.
 */
package com.peltalix.duolasonghuo.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式帮助类
 */
public class GetTimeUtil {

    //刷新时间：当前时间
    public static String getTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    //订单时间：秒
    public static String getTime(int seconds) {
        // The long multiplier widens seconds to milliseconds without overflowing int arithmetic.
        return format("yyyy-MM-dd HH:mm", new Date(seconds * 1000L));
    }

    //揽收时间：秒的文本，没有揽收时为空
    public static String getReciveTime(String seconds) {
        // Null, empty or "0" means nothing has been collected and gives an empty string. Text that
        // is not a whole number throws NumberFormatException.
        if (seconds == null || seconds.length() == 0 || Long.parseLong(seconds) == 0) {
            return "";
        }
        return format("yyyy-MM-dd HH:mm", new Date(Long.parseLong(seconds) * 1000L));
    }

    //距开始抢单的秒数，显示为 分:秒
    public static String getRobTime(int seconds) {
        // For example, 125 seconds gives "02:05". Minutes have no cap, so 6000 seconds gives
        // "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    //消息时间：秒
    public static String getMessageTime(int seconds) {
        return format("yyyy-MM-dd", new Date(seconds * 1000L));
    }

    public static String getCurrentData() {
        return format("yyyy年MM月dd日", new Date());
    }

    public static String getWeekOfDate() {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives the array
        // index.
        return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Each call makes a new SimpleDateFormat, so no formatter instance is shared between threads.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
