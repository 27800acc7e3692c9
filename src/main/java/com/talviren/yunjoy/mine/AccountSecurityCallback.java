/*
 * Handles the server reply to the account-and-security user-info request. On failure it shows the
 * server message as a toast. On success it copies only the registration time from the returned
 * user into the activity's current user, saves and republishes that user, then sends message 1 to
 * the activity's handler, which shows the time dialog.
 */
package com.talviren.yunjoy.mine;

import android.util.Log;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

/**
 * 账号与安全返回结果后调用该类回调方法
 */
class AccountSecurityCallback extends ResponseCallback<UserInfoResponse>{
	final AccountSecurityActivity activity;
	public AccountSecurityCallback(AccountSecurityActivity activity) {
		super(UserInfoResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, UserInfoResponse resp) {
		super.onResultFail(caller, resp);
		ToastUtil.showToast(activity.getApplicationContext(), resp.getReMsg());

	}

	@Override
	public void onResultSuccess(Object caller, UserInfoResponse resp) {
		super.onResultSuccess(caller, resp);
		Log.d(getClass().getCanonicalName(), "resp="+resp.getUserInfo());
		// A success reply without user info changes nothing and shows no dialog.
		if(resp.getUserInfo() != null){
			UserDto remoteUser = resp.getUserInfo();
			activity.currentUser.setTime(remoteUser.getTime());
			activity.userDtoStore.saveOrUpdate(activity.currentUser);
			activity.accountManager.setUser(activity.currentUser);
			activity.handler.sendEmptyMessage(1);
		}
	}

}
