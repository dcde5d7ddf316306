/*
 * Immutable pair of display strings for one day. DateUtil.getDateWeekList fills it with a
 * yyyy/MM/dd date and a weekday name from its WEEKS table.
 */
package com.melralin.library.model;

/**
 * 一天的日期 (yyyy/MM/dd) 和星期 ("周一".."周日")
 */
public class DateWeekModel {

    private final String date;

    private final String week;

    public DateWeekModel(String date, String week) {
        this.date = date;
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    public String getWeek() {
        return week;
    }
}
