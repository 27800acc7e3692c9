/*
 * Handles the reply to a user-info request made from the mine screen. On success, a user in the
 * body is saved to the local database, made the session's user, and the screen's login state is
 * refreshed; a reply with a null user changes nothing. On failure the callback only defers to the
 * base class. The progress display is switched off before each request starts.
 */
package com.talviren.yunjoy.main.activity;

import android.util.Log;

import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.resp.UserInfoResponse;

/**
 * 拉取用户信息的回调
 */
class UserInfoCallback extends ResponseCallback<UserInfoResponse> {
    private final UserDto userDto;
    final MineActivity activity;

    public UserInfoCallback(MineActivity activity, UserDto userDto) {
        super(UserInfoResponse.class, activity);
        this.activity = activity;
        this.userDto = userDto;
    }

    @Override
    public void onResultFail(Object tag, UserInfoResponse resp) {
        super.onResultFail(tag, resp);
    }

    @Override
    public void onResultSuccess(Object tag, UserInfoResponse resp) {
        super.onResultSuccess(tag, resp);
        // 拉取成功
        if (resp.getUserInfo() != null) {
            UserDto user = resp.getUserInfo();
            UserDao userDao = new UserDao(activity);
            userDao.saveOrUpdate(user);
            UserSession.getInstance(activity).setUser(user);
            activity.refreshLoginState();
            Log.i(getClass().getCanonicalName(), "用户信息：userdto=" + userDao.findLast() +
                    ",user=" + user);
        }
    }

    @Override
    public void onStarted() {
        this.setShowProgress(false);
        super.onStarted();
    }
}
