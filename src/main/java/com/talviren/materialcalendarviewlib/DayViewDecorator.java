package com.talviren.materialcalendarviewlib;

/**
 * Decorates the day views of a {@linkplain MaterialCalendarView}
 */
public interface DayViewDecorator {

    /**
     * @param day a day shown
     * @return true to have {@linkplain #decorate(DayViewFacade)} called for it
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * @param view the day's decoration, to add spans to
     */
    void decorate(DayViewFacade view);
}
