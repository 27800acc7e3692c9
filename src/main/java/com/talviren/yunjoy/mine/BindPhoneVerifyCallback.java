/*
 * Chains the bind-new-phone flow. When the verification request succeeds, it starts the bind
 * request with the same phone and code and hands the result to BindPhoneCallback. A failure only
 * toasts the server message.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 绑定新手机号验证成功后调用的回调类
 */
class BindPhoneVerifyCallback extends ResponseCallback<BaseResponse> {
	final BindNewPhoneNumberActivity activity;
	final String phone;
	final String code;
	public BindPhoneVerifyCallback(BindNewPhoneNumberActivity activity, String phone, String code) {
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
		// The user id is read from the activity's currentUser when the reply arrives, not when
		// this callback was created.
		UserApi.getInstance().bindNewPhone(activity.currentUser.getId(), phone, code, new BindPhoneCallback(activity, phone));
	}

}
