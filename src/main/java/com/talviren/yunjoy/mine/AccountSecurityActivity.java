/*
 * Account security screen. It opens the phone and password change screens, asks for confirmation
 * before logout, and on the bind button fetches the logged-in user's info again. initData creates
 * the dialog, the user store and the session, and the click handlers use all three, so initData
 * must run before any click. The result callback, the logout listener and the message handler are
 * separate classes that are given this activity.
 */
package com.talviren.yunjoy.mine;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends ActivityBase {
    UserSession accountManager;
    UserDao userDtoStore;// 数据存储
    private ConfirmDialog dialog;
    UserDto currentUser;

    Handler handler = new Handler(new AccountTimeHandler(this));

    private void loadUserInfo() {
        // Nothing is requested when nobody is logged in. In this class currentUser is assigned
        // only here, so it stays null until bind is pressed while logged in.
        if (accountManager.isLogin()) {
            currentUser = accountManager.getUser();
            UserApi.getInstance().getUserInfo(currentUser.getId(), new AccountSecurityCallback(this));
        }
    }

    private void showDialog() {
        dialog.showDialog(R.layout.cancel_dialog);
        dialog.setListener(new LogoutListener(this));
    }

    @Override
    public void initData() {
        super.initData();
        dialog = new ConfirmDialog(this);
        userDtoStore = new UserDao(this);
        accountManager = UserSession.getInstance(this);
    }

    @Event({R.id.button_back, R.id.button_logout, R.id.button_change_phone, R.id.button_change_password, R.id.button_bind})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                finishWithAnimation();
                break;
            case R.id.button_logout:
                showDialog();
                break;
            case R.id.button_change_phone:
                startActivity(new Intent(this, ChangePhoneNumberActivity.class));
                break;
            case R.id.button_change_password:
                startActivity(new Intent(this, EditPasswordActivity.class));
                break;
            case R.id.button_bind:
                loadUserInfo();
                break;
            default:
                break;
        }
    }
}
