/*
 * Keeps the history activity's date label in step with the calendar's shown month.
 */
package com.talviren.yunjoy.smart.movement;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.materialcalendarviewlib.MaterialCalendarView;
import com.talviren.materialcalendarviewlib.OnMonthChangedListener;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.music.helper.TimeUtils;

class MonthChangedListener implements OnMonthChangedListener {
    final HistoryRunActivity activity;

    MonthChangedListener(HistoryRunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // The label is built from the date the calendar passes for the new month, using the month
        // format string from resources.
        activity.dateText.setText(TimeUtils.formatDate(date.getDate(), activity.getResources().getString(R.string.common_date_month_format2)));
    }
}
