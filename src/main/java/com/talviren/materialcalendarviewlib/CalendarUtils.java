package com.talviren.materialcalendarviewlib;

import java.util.Calendar;

/**
 * Calendar helpers
 */
public class CalendarUtils {

    /**
     * @return a calendar for now, in the default zone and locale
     */
    public static Calendar getInstance() {
        return Calendar.getInstance();
    }
}
