/*
 * Loads every stored run off the UI thread, turns each run's date timestamp into a calendar day,
 * and then puts a dot on those days in the history activity's calendar. doInBackground only
 * delegates to loadCalendarDays, and onPostExecute applies the result back on the UI thread.
 */
package com.talviren.yunjoy.smart.movement;

import android.os.AsyncTask;
import android.util.Log;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.yunjoy.smart.movement.db.RunData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

class CalendarLoadTask extends AsyncTask<Void, Void, List<CalendarDay>> {
    final HistoryRunActivity activity;

    CalendarLoadTask(HistoryRunActivity activity) {
        super();
        this.activity = activity;
    }

    protected List<CalendarDay> loadCalendarDays(Void... params) {
        List<RunData> days = activity.store.loadAll();
        // A null or empty run list gives null, which onPostExecute reads as nothing to mark.
        if (days != null && days.size() > 0) {
            Calendar cur = Calendar.getInstance();
            ArrayList<CalendarDay> calendarDays = new ArrayList<CalendarDay>();
            for (int i = 0; i < days.size(); i++) {
                cur.setTimeInMillis(days.get(i).getDate());
                calendarDays.add(CalendarDay.from(cur));
            }
            return calendarDays;
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<CalendarDay> calendarDays) {
        super.onPostExecute(calendarDays);
        // The result can arrive after the user has left, so a finishing activity's calendar is not
        // touched.
        if (activity.isFinishing())
            return;

        if (calendarDays != null) {
            Log.d(getClass().getCanonicalName(), "onPostExecute=" + calendarDays);
            // All marked days share one decorator, with -1 passed straight through as the dot
            // colour.
            activity.calendarView.addDecorator(new DotDayDecorator(-1, calendarDays));
        }
    }

    @Override
    protected List<CalendarDay> doInBackground(Void... param) {
        return this.loadCalendarDays(param);
    }
}
