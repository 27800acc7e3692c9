/*
 * xUtils database entity for table t_function. Each row records a function name, a long date value
 * and a device name, with plain getters and setters.
 */
package com.talviren.yunjoy.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_function")
public class DeviceFunctionDto {
	/**
	 * The database assigns this key on insert; a new object's int id defaults to 0.
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "function")
	private String function;
	/**
	 * Stored as a long column; toString prints it as the raw number.
	 */
	@Column(name = "date")
	private long date;
	@Column(name = "deviceName")
	private String deviceName;// 设备名称

	public long getDate() {
		return date;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getFunction() {
		return function;
	}

	public int getId() {
		return id;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "DeviceFunctionDto [id=" + id + ", function=" + function
				+ ", date=" + date + ", deviceName=" + deviceName + "]";
	}

}
