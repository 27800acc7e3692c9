/*
 * Serializable profile of a third-party user, filled in by OtherAccountParser. Every field starts
 * as null.
 */
package com.talviren.sharesdk;

import java.io.Serializable;

/**
 * Only some fields have getters: otherType and province can only be set. country and city have
 * neither a setter nor a getter, so toString is the only place they appear.
 */
public class OtherAccount implements Serializable{

	private String userId;
	private String otherType;
	private String userName;
	private String country;
	private String city;
	private String province;
	private String gender;
	private String headImg;

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getGender() {
		return gender;
	}

	public void setOtherType(String otherType){
		this.otherType = otherType;
	}
	
	public String getHeadImg() {
		return headImg;
	}

	public void setProvince(String province){
		this.province = province;
	}

	public String getUserName() {
		return userName;
	}
	public void setGender(String gender) {
		this.gender = gender;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	/**
	 * Prints every field, including the ones that have no getter.
	 */
	@Override
	public String toString() {
		return "OtherAccount [userId=" + userId + ", otherType=" + otherType + ", userName=" + userName + ", country="
				+ country + ", city=" + city + ", province=" + province + ", gender=" + gender + ", headImg=" + headImg
				+ "]";
	}
	
}
