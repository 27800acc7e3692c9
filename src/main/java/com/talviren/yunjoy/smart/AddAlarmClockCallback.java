/*
 * Receives time updates from the Bluetooth manager and copies them into the alarm-clock screen's
 * dayValue, countValue and secondValue, then asks that screen to redraw.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.actions.ibluz.manager.TimeListener;

class AddAlarmClockCallback implements TimeListener {

    final AddAlarmClockActivity activity;

    AddAlarmClockCallback(AddAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(int time, int count, int overtime) {
        activity.dayValue = time;
        activity.countValue = count;
        activity.secondValue = overtime;
        Log.d(getClass().getCanonicalName(), "单次时间11111：time=" + activity.dayValue + ",count=" + activity.countValue + ",overtime=" + activity.secondValue);
        // Runs only after all three fields are set, so the redraw reads the new values together.
        activity.refreshViews();
    }
}
