package com.talviren.materialcalendarviewlib;

import java.util.ArrayList;
import java.util.List;

/**
 * What decorators may change on a day view: the spans over its label.
 */
public class DayViewFacade {

    final List<Object> spans = new ArrayList<Object>();

    DayViewFacade() {
    }

    /**
     * @param span a span applied to the whole day label
     */
    public void addSpan(Object span) {
        spans.add(span);
    }
}
