/*
 * Exposes the device's time, alarms, songs and channels; BluzManager.openDataController returns it
 * as a ListManager.
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface DataController {
	void getTime(TimeListener listener);

	void removeAlarm(BluzManagerData.AlarmEntry entry);

	List<TrackEntry> getSongList();

	List<FolderEntry> getChannelList();

	void setAlarm(BluzManagerData.AlarmEntry alarmEntry);

	void setTime(int hour, int minute, int second);
	
	List<BluzManagerData.AlarmEntry> getAlarmList();
}
