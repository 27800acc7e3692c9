/*
 * Data holder for one app version entry: a numeric versionNo beside a text versionName, plus
 * description, date, download URL, package name and an isForce flag kept as a string. It has no
 * logic; every field is an object type, so any unset value is null.
 */
package com.talviren.yunjoy.dto;

public class VersionDto {

	private Integer id;

	private Integer versionNo;

	private String versionDesc;

	private Long versionDate;

	private String versionUrl;

	private String packageName;

	private String versionName;

	/**
	 * A String rather than a boolean, so code reading it has to compare text values.
	 */
	private String isForce;

	public Integer getId() {
		return id;
	}

	public String getIsForce() {
		return isForce;
	}

	public String getPackageName() {
		return packageName;
	}

	public Long getVersionDate() {
		return versionDate;
	}

	public String getVersionDesc() {
		return versionDesc;
	}

	public String getVersionName() {
		return versionName;
	}

	/**
	 * Returns an Integer; comparing it with an int unboxes it and throws NullPointerException when
	 * unset.
	 */
	public Integer getVersionNo() {
		return versionNo;
	}

	public String getVersionUrl() {
		return versionUrl;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionDate(Long versionDate) {
		this.versionDate = versionDate;
	}

	public void setVersionDesc(String versionDesc) {
		this.versionDesc = versionDesc;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionNo(Integer versionNo) {
		this.versionNo = versionNo;
	}

	public void setVersionUrl(String versionUrl) {
		this.versionUrl = versionUrl;
	}

	@Override
	public String toString() {
		// Prints every field, with unset ones shown as "null".
		return "VersionDto [id=" + id + ", versionNo=" + versionNo
				+ ", versionDesc=" + versionDesc + ", versionDate="
				+ versionDate + ", versionUrl=" + versionUrl
				+ ", packageName=" + packageName + ", versionName="
				+ versionName + ", isForce=" + isForce + "]";
	}
}
