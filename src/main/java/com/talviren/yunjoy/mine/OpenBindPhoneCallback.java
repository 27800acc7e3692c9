/*
 * Last step of the old-phone check. On success it opens the bind-new-phone screen and finishes the
 * change-phone screen, so back does not return to it. On failure it toasts the server message.
 */
package com.talviren.yunjoy.mine;

import android.content.Intent;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 重新绑定旧手机号验证成功后，跳转到下一个界面
 */
class OpenBindPhoneCallback extends ResponseCallback<BaseResponse> {
	final ChangePhoneNumberActivity activity;
	public OpenBindPhoneCallback(ChangePhoneNumberActivity activity) {
		super(BaseResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, BaseResponse resp) {
		activity.showToast(resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, BaseResponse resp) {
		activity.startActivity(new Intent(activity, BindNewPhoneNumberActivity.class));
		activity.finish();
	}
}
