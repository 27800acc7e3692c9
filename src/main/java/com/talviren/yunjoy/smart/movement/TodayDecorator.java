package com.talviren.yunjoy.smart.movement;

import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.materialcalendarviewlib.DayViewDecorator;
import com.talviren.materialcalendarviewlib.DayViewFacade;

import java.util.Date;

/**
 * Decorates a single day (today unless another date is set) with bold, larger text
 */
public class TodayDecorator implements DayViewDecorator {
    
	private CalendarDay today;

    /**
     * Starts with today as the decorated day
     */
    public TodayDecorator() {
        today = CalendarDay.today();
    }
    
    /**
     * Moves the highlight from today to the day of the given date.
     */
    public void setDate(Date date) {
        today = CalendarDay.from(date);
    }

    /* (non-Javadoc)
     * @see com.talviren.materialcalendarviewlib.DayViewDecorator#decorate(com.talviren.materialcalendarviewlib.DayViewFacade)
     */
    @Override
    public void decorate(DayViewFacade view) {
    	// Every matched day gets the same spans: bold text at 1.4 times the normal size.
    	StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    	view.addSpan(boldSpan);
    	RelativeSizeSpan relativeSpan = new RelativeSizeSpan(1.4f);
    	view.addSpan(relativeSpan);
    }

    /* (non-Javadoc)
     * @see com.talviren.materialcalendarviewlib.DayViewDecorator#shouldDecorate(com.talviren.materialcalendarviewlib.CalendarDay)
     */
    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Matches only the single stored day, and nothing while it is null.
        return today != null && day.equals(today);
    }
}
