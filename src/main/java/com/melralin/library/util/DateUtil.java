/*
 * Date helpers built on SimpleDateFormat with Locale.CHINA and on Calendar. The current-date
 * methods format System.currentTimeMillis(). parseToCalendar turns text into a Calendar, and
 * getDateWeekList walks that Calendar forward one day at a time to build DateWeekModel rows.
 * convertDate re-formats a date string from one pattern to another and returns the input unchanged
 * if it cannot be parsed. getDefaultStartTime and getDefaultEndTime give the order filter its
 * initial month-to-date range.
 */
package com.melralin.library.util;

import com.melralin.library.model.DateWeekModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    // 下标为 Calendar.DAY_OF_WEEK - 1
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatDate(long time, String pattern) {
        // A new formatter is built on every call, so no formatter state is shared between callers
        // on different threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return getCurrentDateBySeparator("-");
    }

    /**
     * 今天，年月日之间用 separator 分隔，如 "/" 得 yyyy/MM/dd
     */
    public static String getCurrentDateBySeparator(String separator) {
        return formatDate(getCurrentTime(), "yyyy" + separator + "MM" + separator + "dd");
    }

    /**
     * 按 pattern 解析 date；解析失败时为当前时间
     */
    public static Calendar parseToCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * 从 date (yyyy-MM-dd) 起连续 days 天
     */
    public static List<DateWeekModel> getDateWeekList(String date, int days) {
        return getDateWeekList(parseToCalendar(date, "yyyy-MM-dd"), days);
    }

    /**
     * 从 start 那天起连续 days 天
     */
    public static List<DateWeekModel> getDateWeekList(Calendar start, int days) {
        // The code works on a clone so that the caller's Calendar is not moved forward by the loop
        // below.
        Calendar calendar = (Calendar) start.clone();
        List<DateWeekModel> list = new ArrayList<>();
        // If days is zero or negative, the loop does not run and an empty list is returned.
        for (int i = 0; i < days; i++) {
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). A Sunday therefore maps to
            // WEEKS[0], "周日", and a Saturday to WEEKS[6], "周六".
            list.add(new DateWeekModel(formatDate(calendar.getTimeInMillis(), "yyyy/MM/dd"),
                    WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
            // Adding to DAY_OF_MONTH rolls over month and year ends. The day after the last day of
            // a month becomes day 1 of the next month.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /**
     * 把 from 格式的 value 转成 to 格式；解析失败时原样返回
     */
    public static String convertDate(String to, String from, String value) {
        try {
            // Example: to "HH:mm", from "HH:mm:ss", value "09:30:00" gives "09:30".
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(value));
        } catch (ParseException e) {
            e.printStackTrace();
            return value;
        }
    }

    public static String formatTime(String to, String from, String value) {
        return convertDate(to, from, value);
    }

    /**
     * 订单时间筛选的默认开始日期：本月 1 日 (yyyy-MM-dd)
     */
    public static String getDefaultStartTime() {
        Calendar calendar = Calendar.getInstance();
        // Only the day field changes, and the time of day stays as it is. The yyyy-MM-dd pattern
        // drops the time anyway.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return formatDate(calendar.getTimeInMillis(), "yyyy-MM-dd");
    }

    /**
     * 订单时间筛选的默认结束日期：今天 (yyyy-MM-dd)
     */
    public static String getDefaultEndTime() {
        return getCurrentDate();
    }
}
