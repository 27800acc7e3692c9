/*
 * Plain holder for one exercise record, read and written through getters and setters, with no
 * logic or database mapping.
 */
package com.talviren.yunjoy.dto;

/**
 * 运动记录实体类
 */
public class UserRecordDto {
	// 序号
	private Integer id;
	// 运动时间
	private Long motionTime;
	// 距离
	private String distance;
	// 卡路里
	private String calorie;
	// 目标里程
	private String targetDistance;
	// 时间
	private String time;
	// 步数
	private Integer step;

	/**
	 * Distance, calorie, target distance and time are kept as strings, so any arithmetic on them
	 * needs parsing first.
	 */
	public String getCalorie() {
		return calorie;
	}

	public String getDistance() {
		return distance;
	}

	public Integer getId() {
		return id;
	}

	/**
	 * motionTime is a Long and step an Integer; both are null when unset, so unboxing an unset
	 * value throws NullPointerException.
	 */
	public Long getMotionTime() {
		return motionTime;
	}

	public Integer getStep() {
		return step;
	}

	public String getTargetDistance() {
		return targetDistance;
	}

	public String getTime() {
		return time;
	}

	public void setCalorie(String calorie) {
		this.calorie = calorie;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setMotionTime(Long motionTime) {
		this.motionTime = motionTime;
	}

	public void setStep(Integer step) {
		this.step = step;
	}

	public void setTargetDistance(String targetDistance) {
		this.targetDistance = targetDistance;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Unset fields print as "null".
		return "UserRecordDto [id=" + id + ", motionTime=" + motionTime
				+ ", distance=" + distance + ", calorie=" + calorie
				+ ", targetDistance=" + targetDistance + ", time=" + time
				+ ", step=" + step + "]";
	}

}
