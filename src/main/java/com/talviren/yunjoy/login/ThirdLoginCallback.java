/*
 * Handles the server reply to a third-party login, showing progress from start to finish. A
 * returned user is saved and made the session user before the login screen closes. Reply code 99
 * sends the user to RegistActivity to bind a phone, carrying the third-party account and type so
 * the login can be completed there.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.util.Log;

import com.talviren.sharesdk.OtherAccount;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

/**
 * 第三方登录回调
 */
class ThirdLoginCallback extends ResponseCallback<UserInfoResponse> {

    final LoginActivity activity;
    /**
     * 第三方登录账号信息
     */
    private final OtherAccount otherAccount;
    /**
     * 第三方登录类型
     */
    private final String thirdType;

    /**
     * thirdInfo is stored as thirdType and only forwarded to RegistActivity as an extra.
     */
    public ThirdLoginCallback(LoginActivity activity, OtherAccount otherAccount, String thirdInfo) {
        super(UserInfoResponse.class, activity);
        this.activity = activity;
        this.otherAccount = otherAccount;
        this.thirdType = thirdInfo;
    }

    @Override
    public void onStarted() {
        super.onStarted();
        // Shown after the base start handling. onFinished dismisses it, so the tracker stays up
        // until either success or failure has been handled.
        activity.sessionTracker.show(activity.getResources().getString(R.string.login_tip));
    }

    @Override
    public void onFinished() {
        super.onFinished();
        activity.sessionTracker.dismiss();
    }

    @Override
    public void onResultSuccess(Object extra, UserInfoResponse resp) {
        super.onResultSuccess(extra, resp);
        Log.d(getClass().getCanonicalName(), "第三方登录成功：resp=" + resp);
        // A success without user info logs the reply but neither saves anything nor closes the
        // screen.
        if (resp.getUserInfo() != null) {
            UserDto dto = resp.getUserInfo();
            new UserDao(activity).saveOrUpdate(dto);
            UserSession.getInstance(activity).setUser(dto);
            ToastUtil.showToast(activity, activity.getResources().getString(R.string.login_success));
            activity.finishWithAnimation();
        }
    }

    @Override
    public void onResultFail(Object extra, UserInfoResponse resp) {
        super.onResultFail(extra, resp);
        Log.d(getClass().getCanonicalName(), "第三方登录失败：code=" + resp.getReCode());
        if (resp.getReCode().equals("99")) {
            ToastUtil.showToast(activity, resp.getReMsg());
            Intent intent = new Intent(activity, RegistActivity.class);
            intent.setAction("com.talviren.yunjoy.ACTION_TO_BIND_PHONE");
            intent.putExtra("com.talviren.yunjoy.THIRD_LOGIN_OTHERACCOUNT", otherAccount);
            intent.putExtra("com.talviren.yunjoy.THIRD_LOGIN_THIRD_TYPE", thirdType);
            // Request code 11 identifies the bind-phone screen's result when it returns.
            activity.startActivityForResult(intent, 11);
        } else {
            // Any code other than 99 only shows the server message, leaving the user on the login
            // screen.
            ToastUtil.showToast(activity.getApplicationContext(), resp.getReMsg());
        }
    }

}
