/*
 * Final step of binding a new phone: it handles the reply to the bind request started by
 * BindPhoneVerifyCallback. On failure it toasts the server message. On success it toasts a
 * confirmation, writes newPhone into the session user, saves that user to the database and the
 * session, and closes the activity.
 */
package com.talviren.yunjoy.mine;

import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 当点击确定按钮验证成功后
 */
class BindPhoneCallback extends ResponseCallback<BaseResponse> {
	final BindNewPhoneNumberActivity activity;
	final String newPhone;
	public BindPhoneCallback(BindNewPhoneNumberActivity activity, String newPhone) {
		super(BaseResponse.class, activity);
		this.activity = activity;
		this.newPhone = newPhone;
	}

	@Override
	public void onResultFail(Object caller, BaseResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	/**
	 * 重新绑定成功后保存当前用户信息
	 */
	@Override
	public void onResultSuccess(Object caller, BaseResponse resp) {
		// The stored phone is the one that was verified and bound, so edits made during the
		// requests are not stored.
		activity.showToast(activity.getResources().getString(R.string.bind_new_phone_success));
		// The session user is changed in place, and the database and the session both receive the
		// same updated object.
		UserDto userDto = UserSession.getInstance(activity).getUser();
		userDto.setPhone(newPhone);
		new UserDao(activity).saveOrUpdate(userDto);
		UserSession.getInstance(activity).setUser(userDto);
		Log.d("BindNewPhoneNumberActivity", "当前用户信息:user="+userDto);
		activity.finishWithAnimation();
	}

	@Override
	public void onStarted() {
		// Turns off the progress display for this request without calling super.onStarted().
		setShowProgress(false);
	}
}
