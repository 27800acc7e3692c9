/*
 * Moves the registration form to its second step once the server accepts the phone verification
 * code. A rejected code only shows the server message.
 */
package com.talviren.yunjoy.login;

import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 注册界面验证码验证回调
 */
class VerifyCodeCallback extends ResponseCallback<BaseResponse> {

    final RegistActivity activity;
    /**
     * The phone number and code the verification was sent with, kept on the callback.
     */
    final String phone;
    final String code;

    public VerifyCodeCallback(RegistActivity activity, String phone, String code) {
        super(BaseResponse.class, activity);
        this.activity = activity;
        this.phone = phone;
        this.code = code;
    }

    @Override
    public void onStarted() {
        super.onStarted();
    }

    @Override
    public void onResultSuccess(Object extra, BaseResponse resp) {
        activity.phoneContainer.setVisibility(View.GONE);
        activity.passwordContainer.setVisibility(View.VISIBLE);
        activity.submitButton.setText(activity.getString(R.string.regist_complete));
        // Records that the form is now on the password step. The views and button label above
        // change in the same call.
        activity.passwordStep = true;
    }

    @Override
    public void onResultFail(Object extra, BaseResponse resp) {
        activity.showToast(resp.getReMsg());
    }

}
