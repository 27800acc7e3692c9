/*
 * Listens to the birthday wheels; when scrolling stops it narrows the day range and rewrites the
 * activity's birthDate as a zero-padded year-month-day string.
 */
package com.talviren.yunjoy.mine;

import com.talviren.wheelview.WheelChangedListener;
import com.talviren.wheelview.WheelView;

class BirthdayWheelListener implements WheelChangedListener {
    final EditPersonalMessageActivity activity;

     BirthdayWheelListener(EditPersonalMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Wheel indexes start at zero, so index 0 is year 1950 and month 1.
        int year = this.activity.yearWheel.getCurrentItem() + 1950;
        int month = this.activity.monthWheel.getCurrentItem() + 1;
        // The day range is updated before the day wheel is read below.
        this.activity.setDayRange(year, month);
        // Example: year item 40, month item 2, day item 8 give 1990, 3 and 9, padded to
        // "1990-03-09"; values of 10 or more get no leading zero.
        this.activity.birthDate = String.valueOf(this.activity.yearWheel.getCurrentItem() + 1950) + "-"
                + (this.activity.monthWheel.getCurrentItem() + 1 < 10 ? "0" + (this.activity.monthWheel.getCurrentItem() + 1) : (this.activity.monthWheel.getCurrentItem() + 1)) + "-"
                + (this.activity.dayWheel.getCurrentItem() + 1 < 10 ? "0" + (this.activity.dayWheel.getCurrentItem() + 1) : (this.activity.dayWheel.getCurrentItem() + 1));
    }
}
