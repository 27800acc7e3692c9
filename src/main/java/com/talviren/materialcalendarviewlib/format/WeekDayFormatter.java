package com.talviren.materialcalendarviewlib.format;

import com.talviren.materialcalendarviewlib.CalendarUtils;

/**
 * Produces day of the week labels
 */
public interface WeekDayFormatter {

    /**
     * Default formatter built on {@linkplain com.talviren.materialcalendarviewlib.CalendarUtils}
     */
    WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

    /**
     * Format a day of the week into a label
     *
     * @param dayOfWeek {@linkplain java.util.Calendar} day constant
     * @return the label to use
     */
    CharSequence format(int dayOfWeek);
}
