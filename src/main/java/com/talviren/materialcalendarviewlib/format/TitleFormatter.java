package com.talviren.materialcalendarviewlib.format;

import com.talviren.materialcalendarviewlib.CalendarDay;

/**
 * Produces a title from a day
 */
public interface TitleFormatter {
    /**
     * Format a day into a title
     *
     * @param day the day to format
     * @return the label to use
     */
    CharSequence format(CalendarDay day);
}
