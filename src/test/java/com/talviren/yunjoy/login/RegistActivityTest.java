/*
 * Tests the screen that registers a user, resets a password or binds a phone, as two steps: an SMS
 * code for the phone, then a new password. open taps a link on the login screen and builds
 * RegistActivity from the intent that the tap started, so the mode follows from the link.
 * verifyPhone runs step one and checks that the phone container hides while the password container
 * shows. setPassword fills in step two and submits. The tests reuse LoginActivityTest's paced
 * click, toast and started-activity helpers, and reset xUtils and the UserSession singleton after
 * each test.
 */
package com.talviren.yunjoy.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.mine.EditPersonalMessageActivity;
import com.talviren.yunjoy.stubs.server.AccountStore;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static com.talviren.yunjoy.login.LoginActivityTest.awaitStarted;
import static com.talviren.yunjoy.login.LoginActivityTest.awaitToast;
import static com.talviren.yunjoy.login.LoginActivityTest.click;
import static com.talviren.yunjoy.login.LoginActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    @Rule
    public ServerFixture server = new ServerFixture();

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    }

    /** From the login screen's link to the screen the action names. */
    private RegistActivity open(LoginActivity login, int link) {
        click(login.findViewById(link));
        // The started intent is taken right after the click, so this relies on the link starting
        // its activity synchronously.
        return Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    /** Step 1: code sent to phone, entered and verified; the password step shows. */
    private void verifyPhone(RegistActivity regist, String phone) {
        regist.phoneInput.setText(phone);
        click(regist.sendCodeText);
        // The send button is disabled once the countdown starts. When the server refuses the
        // phone, the button stays enabled (see the last test), so this wait ensures a code was
        // issued before it is read.
        assertTrue(RoboFixes.waitFor(() -> !regist.sendCodeText.isEnabled(), 5000));
        regist.codeInput.setText(server.lastCode(phone));
        click(regist.submitButton);
        assertTrue(RoboFixes.waitFor(() -> regist.passwordContainer.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, regist.phoneContainer.getVisibility());
    }

    private void setPassword(RegistActivity regist, String password, String confirm) {
        regist.newPasswordInput.setText(password);
        regist.confirmPasswordInput.setText(confirm);
        click(regist.submitButton);
    }

    /** SMS code with its 60 s countdown, verify, password, then the personal-info step; the user exists and is logged in. */
    @Test
    public void registerBySms() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement link opens the screen in register mode, as its title shows.
        RegistActivity regist = open(login, R.id.agreement_text);
        assertEquals(regist.getString(R.string.regist_title), regist.titleText.getText().toString());

        regist.phoneInput.setText("13812345678");
        click(regist.sendCodeText);
        assertTrue(RoboFixes.waitFor(() -> !regist.sendCodeText.isEnabled(), 5000));
        // Right after sending, the button shows the countdown text with 59.
        assertEquals(regist.getString(R.string.login_countdown, "59"), regist.sendCodeText.getText().toString());
        // 59 s of looper time keep the button disabled; one more second, 60 in all, enables it
        // again with the send label.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertFalse(regist.sendCodeText.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(regist.sendCodeText.isEnabled());
        assertEquals(regist.getString(R.string.login_send_code), regist.sendCodeText.getText().toString());

        // The code the server recorded is entered as the user would type it.
        regist.codeInput.setText(server.lastCode("13812345678"));
        click(regist.submitButton);
        assertTrue(RoboFixes.waitFor(() -> regist.passwordContainer.getVisibility() == View.VISIBLE, 5000));
        // On step two the submit button's label changes to the complete text.
        assertEquals(regist.getString(R.string.regist_complete), regist.submitButton.getText().toString());
        setPassword(regist, "password1", "password1");
        // Registering opens the personal-info screen with ACTION_REGIST instead of finishing.
        Intent info = awaitStarted(regist);
        assertEquals(EditPersonalMessageActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("com.talviren.yunjoy.ACTION_REGIST", info.getAction());

        AccountStore.Account user = server.store().userByPhone("13812345678");
        // The stored password equals Md5Util.md5 of the plain text, so the app sends the hash.
        assertEquals(Md5Util.md5("password1"), user.loginPwd);
        assertEquals(user.id, UserSession.getInstance(regist).getUser().getId());

        // the personal-info step is left with "later": the register and login screens close
        EditPersonalMessageActivity edit = Robolectric.buildActivity(EditPersonalMessageActivity.class, info).setup().get();
        // Results do not flow between activities built separately by Robolectric, so each is
        // passed back with receiveResult: from the info screen to RegistActivity, then from
        // RegistActivity to LoginActivity.
        click(edit.findViewById(R.id.tv_later));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(regist).receiveResult(info, Activity.RESULT_OK, null);
        assertTrue(regist.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(regist).getResultCode());
        shadowOf(login).receiveResult(regist.getIntent(), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    /** Code, verify, new password; then only the new password logs in. */
    @Test
    public void resetForgottenPassword() {
        // The reset path refuses unregistered phones (see the last test), so the user must exist
        // first.
        server.addUser("13812345678", "oldpassword");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The forgot-password link opens the same screen in reset mode.
        RegistActivity regist = open(login, R.id.forget_password_btn);
        assertEquals(regist.getString(R.string.reset_pwd_title), regist.titleText.getText().toString());
        verifyPhone(regist, "13812345678");
        setPassword(regist, "newpassword", "newpassword");
        // A reset finishes the screen instead of going on to the info step.
        assertTrue(RoboFixes.waitFor(regist::isFinishing, 5000));

        // The login screen is still open and is used again; the old password now gets the server's
        // wrong-password message.
        login(login, "13812345678", "oldpassword");
        awaitToast("密码错误");
        login(login, "13812345678", "newpassword");
        assertTrue(RoboFixes.waitFor(login::isFinishing, 5000));
        assertTrue(UserSession.getInstance(login).isLogin());
    }

    @Test
    public void phoneCodeAndPasswordChecksStopBeforeTheServer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegistActivity regist = open(login, R.id.agreement_text);
        // Each pair is an input and the name of the string its toast should show, resolved through
        // getIdentifier at run time. The inputs are empty, a letter among digits, 10 digits, and
        // 11 digits beginning 110.
        String[][] phones = { { "", "hint_regist_phone_not_null" }, { "1381234567a", "hint_phone_not_digits" },
                { "1381234567", "hint_phone_length_error" }, { "11012345678", "hint_phone_number_error" } };
        for (String[] p : phones) {
            regist.phoneInput.setText(p[0]);
            click(regist.sendCodeText);
            awaitToast(regist.getString(regist.getResources().getIdentifier(p[1], "string", regist.getPackageName())));
        }
        // No code was recorded even for the 11-digit number, so the phone checks stop before the
        // server.
        assertNull(server.lastCode("11012345678"));

        regist.phoneInput.setText("13812345678");
        // A 3-digit code fails the 4-digit rule locally, and step one stays on screen.
        regist.codeInput.setText("123");
        click(regist.submitButton);
        awaitToast(regist.getString(R.string.hint_code_error, 4));
        assertEquals(View.GONE, regist.passwordContainer.getVisibility());

        verifyPhone(regist, "13812345678");
        // 5 characters, below the minimum of 8.
        setPassword(regist, "short", "short");
        awaitToast(regist.getString(R.string.hint_password_length_error, 8, 20));
        setPassword(regist, "password1", "password2");
        awaitToast(regist.getString(R.string.hint_confirm_password_wrong));
        // An empty confirmation gets its own message, separate from the mismatch message.
        setPassword(regist, "password1", "");
        awaitToast(regist.getString(R.string.hint_confirm_password_not_null));
        // No account exists, so none of the rejected passwords reached the server.
        assertNull(server.store().userByPhone("13812345678"));
        assertFalse(regist.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServerMessageAndStaysOnStepOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RegistActivity regist = open(login, R.id.forget_password_btn);
        regist.phoneInput.setText("13812345678");
        click(regist.sendCodeText);
        // In reset mode the server's message for an unknown phone comes back as a toast, and the
        // send button stays enabled for another try.
        awaitToast("该手机号未注册");
        assertTrue(regist.sendCodeText.isEnabled());

        server.addUser("13812345678", "password1");
        click(regist.sendCodeText);
        assertTrue(RoboFixes.waitFor(() -> server.lastCode("13812345678") != null, 5000));
        // Picks a code that must differ from the issued one: "0000", or "1111" when the issued
        // code is "0000".
        regist.codeInput.setText(server.lastCode("13812345678").equals("0000") ? "1111" : "0000");
        click(regist.submitButton);
        awaitToast("验证码错误");
        assertEquals(View.GONE, regist.passwordContainer.getVisibility());
    }
}
