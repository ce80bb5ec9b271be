/*
 * Formats a duration in milliseconds as minutes and seconds, or as hours, minutes and seconds once
 * it reaches an hour, with each field padded to two digits. Two shared date formatters are
 * declared alongside.
 */
package com.ralvalor.mediaconvergence.common.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 时间工具类
 */
public final class TimeFormatter {

    private static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd", Locale.getDefault());

    /**
     * 将毫秒数转换为指定格式的字符串
     * e.g. 10分钟38秒 : 10:38
     * e.g. 1小时10分钟26秒 : 01:10:26
     *
     * @param millis 毫秒数
     * @return 指定格式的字符串
     */
    public static String formatDuration(long millis) {
        // Integer division drops the leftover milliseconds: 59,999 ms becomes 59 s and formats as
        // "00:59".
        long seconds = millis / 1000;
        long secondsOfMinute = seconds % 60;
        long minutes = seconds / 60;
        long minutesOfHour = minutes % 60;
        long hours = minutes / 60;
        // Minutes past 59 roll into hours, so the short form never shows more than 59 minutes.
        // 3,600,000 ms prints "01:00:00", and 100 hours prints "100:00:00", since %02d only sets a
        // minimum width.
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours,
                    minutesOfHour, secondsOfMinute);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutesOfHour,
                    secondsOfMinute);
        }
    }
}
