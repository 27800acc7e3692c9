/*
 * Handles the reply to the send-code request on the bind-new-phone screen. On failure it toasts
 * the server message. On success it disables and greys out the send button, starts the countdown
 * and toasts a confirmation.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 发送验证码请求成功后的回调
 */
class BindSendCodeCallback extends ResponseCallback<BaseResponse> {
	final BindNewPhoneNumberActivity activity;
	public BindSendCodeCallback(BindNewPhoneNumberActivity activity) {
		super(BaseResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, BaseResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, BaseResponse resp) {
		activity.sendCodeButton.setEnabled(false);
		activity.sendCodeButton.setBackgroundResource(R.drawable.common_bg_disable);
		// The countdown task is posted on the activity's handler, so its first tick runs on that
		// handler's thread.
		activity.handler.post(activity.countdownTask);
		activity.showToast(activity.getResources().getString(R.string.sendcode_success));
	}

	@Override
	public void onStarted() {
		// The progress flag is set first, so it is already off when super.onStarted() runs.
		setShowProgress(false);
		super.onStarted();
	}
}
