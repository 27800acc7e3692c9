/*
 * Reloads the activity's alarm entries once the device manager reports it is ready.
 */
package com.talviren.yunjoy.smart;

class AlarmStateListener implements com.actions.ibluz.manager.ReadyCallback {
	
	final AlarmClockActivity activity;
	
	AlarmStateListener(AlarmClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReady() {
		activity.refreshAlarmEntries();
	}
}
