/*
 * Confirms the account's current phone number before a change. The screen shows the stored number,
 * requests a code for it with "2" where the bind screen uses "1", and on bind checks the entered
 * code before asking the server to verify it for that number. initData loads the logged-in user
 * and closes the screen when there is no login or no stored phone. The countdown, the handler and
 * the countdown runnable are package-private and built from helper classes given this activity.
 */
package com.talviren.yunjoy.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 更换手机号码
 */
@ContentView(R.layout.activity_change_phone)
public class ChangePhoneNumberActivity extends ActivityBase {
    @ViewInject(R.id.text_current_phone)
    TextView currentPhone;
    @ViewInject(R.id.edit_code)
    EditText codeInput;
    @ViewInject(R.id.button_send_code)
    TextView sendCodeButton;

    private UserDto currentUser = null;

    int countdown = 60;

    Handler handler = new Handler(new ChangePhoneHandler(this));
    Runnable countdownTask = new ChangePhoneCountdown(this);

    @Event({R.id.button_back, R.id.button_bind, R.id.button_send_code})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_back:
                finishWithAnimation();
                break;
            case R.id.button_bind:
                startMusicService(this);
                String code = codeInput.getText().toString().trim();
                //验证验证码
                if (this.checkCode(code) && currentUser.getPhone() != null &&
                        !TextUtils.isEmpty(currentUser.getPhone())) {
                    // currentUser is set only in loadCurrentUser, so verifying relies on initData
                    // having found a logged-in user with a phone number.
                    UserApi.getInstance()
                            .verifyCode(currentUser.getPhone(), code,
                                    new ChangePhoneVerifyCallback(this,
                                            currentUser.getPhone(), code)
                            );
                }
                break;
            case R.id.button_send_code:
                sendCode();
                //发送验证码
                break;
            default:
                break;
        }
    }

    /**
     * This is the same rule as the bind screen's code check, but with the length fixed at 4.
     */
    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.error_code_empty);
            return false;
        } else if (code.length() != 4) {
            showToast(this.getString(R.string.error_code_length, 4));
            return false;
        } else {
            return true;
        }
    }

    private void showToast(int resId) {
        ToastUtil.showToast(getApplicationContext(), resId);
    }

    void showToast(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    private void loadCurrentUser() {
        UserSession accountManager = UserSession.getInstance(this);
        if (!accountManager.isLogin()) {
            this.finish();
        } else {
            currentUser = accountManager.getUser();
            // TextUtils.isEmpty also treats null as empty, so the null test on its own adds
            // nothing.
            if (currentUser.getPhone() != null && !TextUtils.isEmpty(currentUser.getPhone())) {
                currentPhone.setText(currentUser.getPhone());
            } else {
                showToast(getResources().getString(R.string.phone_empty));
                // A logged-in user with no stored phone cannot use this screen, so the toast
                // explains why before it closes.
                this.finish();
            }
        }
    }

    /**
     * When the stored phone is empty, nothing is sent and no message is shown.
     */
    private void sendCode() {
        if (currentUser.getPhone() != null && !TextUtils.isEmpty(currentUser.getPhone())) {
            UserApi.getInstance()
                    .getCode(currentUser.getPhone(),
                            "2", new ChangePhoneSendCallback(this)
                    );
        }
    }

    @Override
    public void initData() {
        super.initData();
        loadCurrentUser();
    }
}
