/*
 * Maps one row of t_usetime through xUtils: a user id, the time the span was recorded and its
 * length in milliseconds.
 */
package com.talviren.yunjoy.dto;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 一段使用时长: 用户在一个页面停留的时间
 */
@Table(name = "t_usetime")
public class UseTimeDto {
	/**
	 * Has no setter because xUtils assigns it on insert (autoGen).
	 */
	@Column(name = "id", isId = true, autoGen = true)
	private int id;
	@Column(name = "userId")
	private int userId;
	@Column(name = "date")
	private long date;// 记录时间
	@Column(name = "time")
	private long time;// 时长(毫秒)

	public int getId() {
		return id;
	}

	public long getDate() {
		return date;
	}

	public long getTime() {
		return time;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
