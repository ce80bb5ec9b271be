/*
 * Date helpers; isSameDay compares a millisecond timestamp with now by calendar year and day of
 * year, using the default time zone and locale.
 */
package com.ralvalor.framework.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具
 */
@SuppressWarnings({"unused", "WeakerAccess", "PointlessBooleanExpression"})
public final class DateUtils {

    private static ThreadLocal<SimpleDateFormat> formatHolder = new ThreadLocal<>();


    /**
     * 判断给定的毫秒时间是否与当前时间是同一天
     */
    public static boolean isSameDay(long timeMillis) {
        Calendar curDate = Calendar.getInstance();
        Date date = new Date(System.currentTimeMillis());
        curDate.setTime(date);

        Calendar oldDate = Calendar.getInstance();
        date = new Date();
        date.setTime(timeMillis);
        oldDate.setTime(date);

        // Both fields must match: 1 January of last year and 1 January of this year are both day
        // 1, but their years differ, so the result is false.
        return oldDate.get(Calendar.YEAR) == curDate.get(Calendar.YEAR)
                && oldDate.get(Calendar.DAY_OF_YEAR) - curDate.get(Calendar.DAY_OF_YEAR) == 0;
    }
}
