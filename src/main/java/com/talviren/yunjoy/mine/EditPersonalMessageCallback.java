/*
 * Handles the reply to a personal-profile update. On failure it toasts the server message. On
 * success with user info, it copies the nickname, gender, birth date, height and weight from the
 * server user into the session user. It then saves that user through the activity's dataManager
 * and the session, toasts and refills the form.
 */
package com.talviren.yunjoy.mine;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

/**
 * 编辑个人资料返回结果后调用该类回调方法
 */
class EditPersonalMessageCallback extends ResponseCallback<UserInfoResponse> {
	final EditPersonalMessageActivity activity;
	public EditPersonalMessageCallback(EditPersonalMessageActivity activity) {
		super(UserInfoResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, UserInfoResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, UserInfoResponse resp) {
		Log.i(EditPersonalMessageActivity.TAG, "个人资料修改成功：resp="+resp.getUserInfo());
		if(resp.getUserInfo() != null){
			UserDto remoteUser = resp.getUserInfo();
			UserDto currentUser = UserSession.getInstance(activity).getUser();

			// Null fields become empty strings, except birth, which defaults to 1996-01-01 so that
			// a date is stored every time.
			currentUser.setNickName(remoteUser.getNickName() == null ? "" : remoteUser.getNickName());
			currentUser.setGender(remoteUser.getGender() == null ? "" : remoteUser.getGender());
			currentUser.setBirth(remoteUser.getBirth() == null ? "1996-01-01" : remoteUser.getBirth());
			currentUser.setHeight(remoteUser.getHeight() == null ? "" : remoteUser.getHeight());
			currentUser.setWeight(remoteUser.getWeight() == null ? "" : remoteUser.getWeight());
			activity.dataManager.saveOrUpdate(currentUser);
			UserSession.getInstance(activity).setUser(currentUser);
			activity.showToast(activity.getResources().getString(R.string.edit_msg_success));
			// fillUserInfo runs only after the database and the session have both been updated.
			activity.fillUserInfo();
			// Logs the last record from dataManager to show what was saved.
			Log.i(EditPersonalMessageActivity.TAG, "用户信息：userdto=" + activity.dataManager.findLast());
		}
	}

}
