/*
 * Alarm data controller callback: once the controller is ready, it rewrites the fragment's alarm
 * count label with the size of the controller's live alarm list.
 */
package com.talviren.yunjoy.smart;

import com.talviren.yunjoy.R;

class AlarmRefreshListener implements com.actions.ibluz.manager.ReadyCallback {
    final SmartFragment fragment;

    AlarmRefreshListener(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onReady() {
        this.fragment.alarmCountText.setText(this.fragment.getResources().getString(R.string.widget_alarm_count, new StringBuilder(String.valueOf(this.fragment.alarmManager.getAlarmList().size())).toString()));
    }
}
