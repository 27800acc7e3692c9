/*
 * Handles the feedback reply. A failure toasts the server message and leaves the screen open. A
 * success closes the screen and then toasts the feedback_success text.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 *	意见反馈请求返回后，执行该类回调方法
 */
class FeedbackCallback extends ResponseCallback<BaseResponse> {
	final FeedbackActivity activity;
	public FeedbackCallback(FeedbackActivity activity) {
		super(BaseResponse.class, activity);
		this.activity = activity;
	}

	@Override
	public void onResultFail(Object caller, BaseResponse resp) {
		ToastUtil.showToast(activity.getApplicationContext(), resp.getReMsg());
	}

	@Override
	public void onResultSuccess(Object caller, BaseResponse resp) {
		activity.finishWithAnimation();
		// The toast uses the activity as its context, after finishWithAnimation has already been
		// called.
		ToastUtil.showToast(activity, activity.getResources().getString(R.string.feedback_success));
	}

}
