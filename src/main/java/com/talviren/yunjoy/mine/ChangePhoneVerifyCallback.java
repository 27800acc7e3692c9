/*
 * Chains the change-phone flow. After the first request with the old phone and code succeeds, it
 * sends verifyOldPhone with the same phone and code. OpenBindPhoneCallback then opens the
 * bind-new-phone screen when that succeeds. A failure toasts the server message.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 更换手机号验证旧手机号返回后的回调
 */
class ChangePhoneVerifyCallback extends ResponseCallback<BaseResponse> {
	final ChangePhoneNumberActivity activity;
	final String phone;
	final String code;
	public ChangePhoneVerifyCallback(ChangePhoneNumberActivity activity, String phone, String code) {
		super(BaseResponse.class, activity);
		this.activity = activity;
		this.phone = phone;
		this.code = code;
	}

	@Override
	public void onResultFail(Object caller, BaseResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, BaseResponse resp) {
		UserApi.getInstance().verifyOldPhone(phone, code, new OpenBindPhoneCallback(activity));
	}

	@Override
	public void onStarted() {
		// Turns off the progress display without calling super.onStarted().
		setShowProgress(false);
	}
}
