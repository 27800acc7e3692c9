/*
 * Binds a new phone number to the logged-in account in two steps. The send button checks the
 * number and requests a code for it with "1". The bind button checks the number and the code
 * again, then asks the server to verify the pair. The countdown field, the handler and the
 * countdown runnable are package-private and built from helper classes given this activity.
 * initData closes the screen when nobody is logged in.
 */
package com.talviren.yunjoy.mine;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.api.UserApi;
import com.talviren.yunjoy.base.ActivityBase;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.common.ToastUtil;
import com.talviren.yunjoy.dto.UserDto;

import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 绑定新手机号码
 */
@ContentView(R.layout.activity_bind_phone)
public class BindNewPhoneNumberActivity extends ActivityBase {
    @ViewInject(R.id.edit_phone)
    EditText newPhoneInput;
    @ViewInject(R.id.edit_code)
    EditText codeInput;
    @ViewInject(R.id.button_send_code)
    TextView sendCodeButton;

    UserDto currentUser;

    /**
     * The countdown starts at 60. The field is package-private, so other classes in this package
     * can change it.
     */
    int countdown = 60;
    /**
     * The same length is used for the check and for the number shown in the error message.
     */
    private final int codeLength = 4;

    Handler handler = new Handler(new BindPhoneHandler(this));
    Runnable countdownTask = new CountdownRunnable(this);

    /**
     * The checks run in order and stop at the first failure, and each failure has its own toast:
     * empty, non-digit characters, a length other than 11, then a prefix pattern. For example,
     * "12345" passes the digit check and fails on length, so the pattern is never tried.
     */
    private boolean checkPhoneNumber(String phoneNumber) {
        boolean result = false;

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(this, R.string.num_empty);
        } else if (!TextUtils.isDigitsOnly(phoneNumber)) {
            ToastUtil.showToast(this, R.string.num_valid);
        } else if (phoneNumber.length() != 11) {
            ToastUtil.showToast(this, R.string.num_must_11);
        } else if (!Pattern.compile("^1(34[0-8]|(3[5-9]|5[017-9]|8[278])\\d|705)\\d{7}$" +
                        "|^1((3[0-2]|5[256]|8[56])\\d|709)\\d{7}$" +
                        "|^1((33|53|8[09])\\d|349|700)\\d{7}$").matcher(phoneNumber).matches()) {
            // This is reached by an 11-digit number whose prefix fits none of the three
            // alternatives. For example, 12345678901 fails because no alternative allows 2 as the
            // second digit.
            ToastUtil.showToast(this, R.string.num_begin);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * With codeLength 4, both "123" and "12345" fail with the length message naming 4. An empty
     * code gets its own message.
     */
    private boolean checkCode(String code) {
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.error_code_empty);
            return false;
        } else if (code.length() != codeLength) {
            showToast(this.getString(R.string.error_code_length, codeLength));
            return false;
        } else {
            return true;
        }
    }

    final void showToast(String message) {
        ToastUtil.showToast(getApplicationContext(), message);
    }

    private void showToast(int resId) {
        ToastUtil.showToast(getApplicationContext(), resId);
    }

    /**
     * A touch whose y lies outside the phone field's vertical band calls startMusicService. Every
     * touch is reported as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        int[] location = new int[2];
        newPhoneInput.getLocationInWindow(location);
        int top = location[1];
        if (y < top || y > top + newPhoneInput.getHeight()) {
            startMusicService(this);
        }
        return true;
    }

    /**
     * finish only schedules the close and then returns, so when nobody is logged in currentUser
     * stays null.
     */
    private void loadCurrentUser() {
        UserSession accountManager = UserSession.getInstance(this);
         if (!accountManager.isLogin()) {
            this.finish();
        } else {
            currentUser = accountManager.getUser();
        }
    }

    @Override
    public void initData() {
        loadCurrentUser();
    }

    @Event({R.id.button_back, R.id.button_send_code, R.id.button_bind})
    private void onClickEvent(View view) {
        String newPhone = newPhoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();

        switch (view.getId()) {
            case R.id.button_back:
                finishWithAnimation();
                break;
            case R.id.button_send_code:
                Log.d("BindNewPhoneNumberActivity", "发送验证码");
                //发送验证码
                if (this.checkPhoneNumber(newPhone)) {
                    UserApi.getInstance()
                            .getCode(newPhone, "1", new BindSendCodeCallback(this));
                }
                break;
            case R.id.button_bind:
                // This runs before validation, so it happens even when the inputs are rejected.
                startMusicService(this);
                //验证验证码
                if (this.checkPhoneNumber(newPhone) && this.checkCode(code)) {
                    // Both fields are read again on each click, so the number is checked again
                    // here as well as when sending. If the number fails, checkCode is skipped.
                    UserApi.getInstance()
                            .verifyCode(newPhone, code, new BindPhoneVerifyCallback(this, newPhone, code));
                }
                break;
            default:
                break;
        }
    }
}
