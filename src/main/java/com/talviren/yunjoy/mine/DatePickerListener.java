/*
 * Keeps the birth-date wheels consistent: when a wheel stops scrolling, it resets the day range
 * for the selected year and month and rebuilds the activity's birthDate string.
 */
package com.talviren.yunjoy.mine;

import com.talviren.wheelview.WheelChangedListener;
import com.talviren.wheelview.WheelView;

class DatePickerListener implements WheelChangedListener {
    final EditDetailActivity activity;


    DatePickerListener(EditDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    /**
     * 当wheelview滚动之后，根据年月重新设置天数的范围
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Wheel indexes start at zero, so year index 0 is 1950 and month index 0 is month 1.
        int year = activity.yearWheel.getCurrentItem() + 1950;
        int month = activity.monthWheel.getCurrentItem() + 1;
        activity.setDayRange(year, month);
        // Builds yyyy-MM-dd with zero padding; for example, year index 46, month index 2 and day
        // index 4 give 1996-03-05. The day is read after setDayRange has run.
        activity.birthDate = activity.yearWheel.getCurrentItem() + 1950 + "-"
                + ((activity.monthWheel.getCurrentItem() + 1) < 10 ? "0" + (activity.monthWheel.getCurrentItem() + 1) : (activity.monthWheel
                .getCurrentItem() + 1)) + "-"
                + ((activity.dayWheel.getCurrentItem() + 1) < 10 ? "0" + (activity.dayWheel.getCurrentItem() + 1) : (activity.dayWheel.getCurrentItem() + 1));

    }
}
