/*
 * Handles the password-login response. A failure shows the server message; a success with user
 * info stores it locally, makes it the current session user and closes the login screen with its
 * animation.
 */
package com.talviren.yunjoy.login;

import android.util.Log;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;
import com.talviren.yunjoy.account.UserSession;

class LoginUserInfoCallback extends ResponseCallback<UserInfoResponse> {
	
	final LoginActivity activity;
	final String password;

	public LoginUserInfoCallback(LoginActivity activity, String pwd) {
		super(UserInfoResponse.class, activity);
		this.activity = activity;
		this.password = pwd;
	}

	@Override
	public void onResultFail(Object object, UserInfoResponse response) {
		activity.showToast(response.getReMsg());
	}

	@Override
	public void onResultSuccess(Object object, UserInfoResponse response) {
		// A success without user info does nothing, leaving the login screen open.
		if (response.getUserInfo() != null) {
			UserDto userdto = response.getUserInfo();
			activity.userManager.saveOrUpdate(userdto);
			// 设置当前用户信息
			UserSession.getInstance(activity).setUser(userdto);
			activity.finishWithAnimation();
			Log.i(getClass().getCanonicalName(), "用户信息：userdto=" + activity.userManager.findLast());
		}
	}
	
}
