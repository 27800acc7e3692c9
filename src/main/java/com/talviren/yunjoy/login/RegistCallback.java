/*
 * Finishes the registration screen when the register request succeeds and otherwise shows the
 * server message. In both cases the base handling runs first.
 */
package com.talviren.yunjoy.login;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

/**
 * 注册回调
 */
class RegistCallback extends ResponseCallback<BaseResponse> {

    final RegistActivity activity;

    public RegistCallback(RegistActivity activity) {
        super(BaseResponse.class, activity);
        this.activity = activity;
    }

    @Override
    public void onResultSuccess(Object extra, BaseResponse resp) {
        super.onResultSuccess(extra, resp);
        activity.finishWithAnimation();
    }

    @Override
    public void onResultFail(Object extra, BaseResponse resp) {
        super.onResultFail(extra, resp);
        activity.showToast(resp.getReMsg());
    }

}
