package com.actions.ibluz.manager;

import java.util.List;

/**
 * From openDataController. The same instance is reused until a mode change drops it.
 */
public interface DataController {
	void setListener(TimeListener listener);

	void removeAlarm(BluzManagerData.AlarmEntry entry);

	List<TrackEntry> getSongs();

	List<FolderEntry> getChannels();

	void addAlarm(BluzManagerData.AlarmEntry alarmEntry);

	void sendAlarmCommand(int command, int songIndex, int value);
	
	List<BluzManagerData.AlarmEntry> getAlarmEntries();
}
