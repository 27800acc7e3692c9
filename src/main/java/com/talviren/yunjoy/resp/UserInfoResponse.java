/*
 * Wraps the user's profile as a UserDto next to the base result code and message, and toString
 * prints all three together.
 */
package com.talviren.yunjoy.resp;

import com.talviren.yunjoy.dto.UserDto;

/**
 * 用户信息返回类
 */
public class UserInfoResponse extends BaseResponse {

	private UserDto userInfo;

	public UserDto getUserInfo() {
		return userInfo;
	}

	@Override
	public String toString() {
		return "UserInfoResponse [userInfo=" + userInfo + ", getReMsg()=" + getReMsg() + ", getReCode()=" + getReCode() + "]";
	}
}
