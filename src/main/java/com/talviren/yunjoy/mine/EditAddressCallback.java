/*
 * Handles the reply to the address update. On failure it toasts the server message. On success
 * with user info, it copies only the returned address into the session user, saves that user to
 * the database and the session, starts the music service, closes the screen and toasts.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

class EditAddressCallback extends ResponseCallback<UserInfoResponse> {
	final EditAddressActivity activity;
	public EditAddressCallback(EditAddressActivity activity) {
		super(UserInfoResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, UserInfoResponse resp) {
		super.onResultFail(caller, resp);
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, UserInfoResponse resp) {
		super.onResultSuccess(caller, resp);
		// A success reply without user info leaves the screen open and shows nothing.
		if(resp.getUserInfo() != null){
			UserDto remoteUser = resp.getUserInfo();
			UserDao dataManager = new UserDao(activity);
			UserDto currentUser = UserSession.getInstance(activity).getUser();
			// A null address from the server is stored as an empty string.
			currentUser.setAddress(remoteUser.getAddress() == null ? "" : remoteUser.getAddress());
			dataManager.saveOrUpdate(currentUser);
			UserSession.getInstance(activity).setUser(currentUser);
			activity.startMusicService(activity);
			activity.finishWithAnimation();
			// The toast is shown after finishWithAnimation and uses the feedback_success text.
			activity.showToast(activity.getResources().getString(R.string.feedback_success));
		}
	}

}
