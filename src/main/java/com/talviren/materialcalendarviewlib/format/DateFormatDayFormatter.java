/*
 * Formats day.getDate() with the pattern "d", so the fifth of a month shows as 5, without a
 * leading zero.
 */
package com.talviren.materialcalendarviewlib.format;

import com.talviren.materialcalendarviewlib.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Labels a day by its day of month
 */
public class DateFormatDayFormatter implements DayFormatter {

    /**
     * The locale is fixed when the formatter is created.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    public String format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
