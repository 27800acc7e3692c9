/*
 * Handles the server's reply to a password change: a failure shows the server message, and success
 * shows a fixed message and closes the screen.
 */
package com.talviren.yunjoy.mine;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.resp.BaseResponse;

class EditPasswordCallback extends ResponseCallback<BaseResponse> {
    final EditPasswordActivity activity;

    public EditPasswordCallback(EditPasswordActivity activity) {
        super(BaseResponse.class, activity);
        this.activity = activity;

    }

    @Override
    public void onResultFail(Object obj, BaseResponse rsp) {
        // The screen stays open so the user can try again.
        activity.showToast(rsp.getReMsg());
    }

    @Override
    public void onResultSuccess(Object obj, BaseResponse rsp) {
        activity.showToast(activity.getResources().getString(R.string.modify_password_success));
        activity.finishWithAnimation();
    }
}
