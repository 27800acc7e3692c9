/*
 * On a successful send-code request, locks the send button and starts CountdownRunnable through
 * the activity's handler; CountdownRunnable re-enables the button later. A failure only shows the
 * server message.
 */
package com.talviren.yunjoy.login;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 获取验证码回调
 */
class SendCodeCallback extends ResponseCallback<BaseResponse> {

    final RegistActivity activity;

    public SendCodeCallback(RegistActivity activity) {
        super(BaseResponse.class, activity);
        this.activity = activity;
    }

    @Override
    public void onResultSuccess(Object extra, BaseResponse resp) {
        activity.sendCodeText.setEnabled(false);
        activity.sendCodeText.setBackgroundResource(R.drawable.shape_btn_darkgray);
        // post runs the first tick without delay, so the label changes at once. The button is
        // disabled before this, so it cannot be tapped again mid-count.
        activity.countdownHandler.post(activity.countdownTask);
        activity.showToast(activity.getResources().getString(R.string.regist_code_sended));
    }

    @Override
    public void onResultFail(Object extra, BaseResponse resp) {
        activity.showToast(resp.getReMsg());
    }

}
