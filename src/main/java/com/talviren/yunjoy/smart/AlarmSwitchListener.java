/*
 * Applies a row switch toggle to its alarm. The entry's state is updated in place, the switch is
 * set to match, and the whole entry is sent through the activity's alarmManager.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;

import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;
import com.talviren.yunjoy.view.IosSwitchView;
import com.talviren.yunjoy.view.OnSwitchChangeListener;

class AlarmSwitchListener implements OnSwitchChangeListener {
	
	final AlarmListAdapter adapter;
	final AlarmEntry entry;
	final IosSwitchView switchView;

	public AlarmSwitchListener(AlarmListAdapter adapter, IosSwitchView switchView, AlarmEntry entry) {
		this.adapter = adapter;
		this.entry = entry;
		this.switchView = switchView;
	}
	
	@Override
	public void onSwitchChanged(boolean isOn) {
		Log.d(getClass().getCanonicalName(), "onSwitchStateChange ison="+isOn);
		if (isOn) {
			this.entry.state = true;
			switchView.setOn(true,true);
		} else {
			this.entry.state = false;
			switchView.setOn(false,true);
		}
		// Sent after the state change, so the device receives the new on or off value together
		// with the entry's other fields.
		adapter.activity.alarmManager.setAlarm(this.entry);
	}
}
