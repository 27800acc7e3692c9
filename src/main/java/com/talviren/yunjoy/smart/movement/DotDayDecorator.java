/*
 * Marks a fixed set of calendar days with a dot span in one colour. The days are copied into a
 * hash set when the decorator is built, so shouldDecorate is a set lookup and later changes to the
 * caller's collection have no effect. A null collection makes the HashSet constructor throw.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.materialcalendarviewlib.DayViewDecorator;
import com.talviren.materialcalendarviewlib.DayViewFacade;
import com.talviren.materialcalendarviewlib.spans.DotSpan;

import java.util.Collection;
import java.util.HashSet;

/**
 * 加一个点装饰
 */
public class DotDayDecorator implements DayViewDecorator {

    private int dotColor;
    private HashSet<CalendarDay> dates;

    public DotDayDecorator(int dotColor, Collection<CalendarDay> dates) {
        this.dotColor = dotColor;
        this.dates = new HashSet<>(dates);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Every day that passes shouldDecorate gets a new span with the same size argument and the
        // stored colour.
        view.addSpan(new DotSpan(5, dotColor));
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return dates.contains(day);
    }
}
