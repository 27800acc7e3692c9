package com.talviren.materialcalendarviewlib.format;

import com.talviren.materialcalendarviewlib.CalendarDay;

/**
 * Produces labels for days.
 */
public interface DayFormatter {
    /**
     * Default formatter
     */
    DayFormatter DEFAULT = new DateFormatDayFormatter();

    /**
     * Format a day into a label
     *
     * @param day the day to format
     * @return the label to use
     */
    String format(CalendarDay day);
}
