package com.talviren.materialcalendarviewlib;

/**
 * Told when a day is tapped
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
