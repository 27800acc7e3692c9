/*
 * After registration, stores the returned user in the database and in the session, then opens the
 * personal info editor with the registration action. A failed result only shows the server
 * message.
 */
package com.talviren.yunjoy.login;

import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.ResponseCallback;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.mine.EditPersonalMessageActivity;
import com.talviren.yunjoy.resp.UserInfoResponse;

/**
 * 注册后获取用户信息回调
 */
class RegistUserInfoCallback extends ResponseCallback<UserInfoResponse> {

    final RegistActivity activity;

    public RegistUserInfoCallback(RegistActivity activity) {
        super(UserInfoResponse.class, activity);
        this.activity = activity;
    }

    @Override
    public void onResultSuccess(Object extra, UserInfoResponse resp) {
        // A success without user info does nothing, so the user stays on the registration screen.
        if (resp.getUserInfo() != null) {
            UserDao dao = new UserDao(activity);
            UserDto dto = resp.getUserInfo();
            // Saved to the database before the session is set, so the log below can read the row
            // back with findLast.
            dao.saveOrUpdate(dto);
            UserSession.getInstance(activity).setUser(dto);
            Intent intent = new Intent(activity, EditPersonalMessageActivity.class);
            intent.setAction("com.talviren.yunjoy.ACTION_REGIST");
            // Request code 10 identifies this editor launch when its result comes back.
            activity.startActivityForResult(intent, 10);
            activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            Log.i("RegistActivity", "用户信息：userdto=" + dao.findLast());
        }
    }

    @Override
    public void onResultFail(Object extra, UserInfoResponse resp) {
        activity.showToast(resp.getReMsg());
    }

}
