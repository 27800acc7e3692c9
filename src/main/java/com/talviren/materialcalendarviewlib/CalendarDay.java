package com.talviren.materialcalendarviewlib;

import java.util.Calendar;
import java.util.Date;

/**
 * A day of the calendar: year, month and day of month only. Two instances of the same day are
 * equal.
 */
public final class CalendarDay {

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public static CalendarDay today() {
        return from(CalendarUtils.getInstance());
    }

    public static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static CalendarDay from(Date date) {
        Calendar calendar = CalendarUtils.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    /** 0 based, as {@linkplain java.util.Calendar#MONTH} */
    int getMonth() {
        return month;
    }

    /**
     * @return a calendar at the start of this day
     */
    Calendar getCalendar() {
        Calendar calendar = CalendarUtils.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /**
     * @return the start of this day
     */
    public Date getDate() {
        return getCalendar().getTime();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay other = (CalendarDay) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 10000) + (month * 100) + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + (month + 1) + "-" + day + "}";
    }
}
