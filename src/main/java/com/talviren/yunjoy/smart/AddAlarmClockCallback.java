package com.talviren.yunjoy.smart;

import android.util.Log;

import com.actions.ibluz.manager.ar;

class AddAlarmClockCallback implements ar {

    final AddAlarmClockActivity activity;

    AddAlarmClockCallback(AddAlarmClockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int time, int count, int overtime) {
        activity.dayValue = time;
        activity.countValue = count;
        activity.overtimeValue = overtime;
        Log.d(getClass().getCanonicalName(), "单次时间11111：time=" + activity.dayValue + ",count=" + activity.countValue + ",overtime=" + activity.overtimeValue);
        activity.refreshViews();
    }
}
