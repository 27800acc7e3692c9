/*
 * Holds the logged-in user as a single shared instance, loading it once from the user database on
 * first access. isLogin treats the session as logged in only when a user is present with a
 * positive id.
 */
package com.talviren.yunjoy.account;

import android.content.Context;
import android.util.Log;

import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;

/**
 * 用于记录和获取用户登录状态与相关信息的对象
 * 
 */
public class UserSession {
	private static UserSession instance = null;

	private UserDto user = null;

	/**
	 * Reads the last stored user through UserDao; when findLast yields null, the session starts
	 * logged out.
	 */
	private UserSession(Context context) {
		UserDao userDao = new UserDao(context);
		UserDto userDto = userDao.findLast();
		Log.d(getClass().getCanonicalName(), "已登录：userdto=" + userDto);
		setUser(userDto);
	}

	/**
	 * The context is used only when the instance is first built; later calls return the same
	 * object whatever context is passed.
	 */
	public static UserSession getInstance(Context context) {
		if (instance == null) {
			synchronized (UserSession.class) {
				instance = new UserSession(context);
			}
		}

		return instance;
	}

	public void clear() {
		user = null;
	}

	public void setUser(UserDto user) {
		this.user = user;
	}

	public UserDto getUser() {
		return user;
	}

	/**
	 * For example, an id of 0 counts as logged out even when a user object is set.
	 */
	public boolean isLogin() {
		return user != null && user.getId() > 0;
	}
}
