/*
 * Pairs an AlarmEntry from BluzManagerData with a boxed on/off flag, which can also be null,
 * readable through public fields or plain accessors.
 */
package com.talviren.yunjoy.music.dto;

import com.actions.ibluz.manager.BluzManagerData.AlarmEntry;

public class AlarmEntryDto {
	/**
	 * 闹钟实体
	 */
	public AlarmEntry alarmEntry;
	/**
	 * 开关状态
	 */
	public Boolean flag;

	public AlarmEntry getAlarmEntry() {
		return alarmEntry;
	}

	public Boolean getFlag() {
		return flag;
	}

	public void setAlarmEntry(AlarmEntry alarmEntry) {
		this.alarmEntry = alarmEntry;
	}

	public void setFlag(Boolean flag) {
		this.flag = flag;
	}

}
