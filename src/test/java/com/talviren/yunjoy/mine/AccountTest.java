/*
 * Walks the Mine page's account screens end to end against the MineFixture server rule. Each test
 * logs an account in through the rule, starts a screen with start, types into its fields and
 * clicks. It then checks the toast and the record the server keeps for the account. Results of
 * server requests are awaited with waitFor before they are checked. Accounts here carry the
 * password password1, which the password checks and the final login depend on.
 */
package com.talviren.yunjoy.mine;

import android.app.Dialog;
import android.content.Intent;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.common.Md5Util;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.stubs.server.AccountStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.talviren.yunjoy.mine.MineFixture.click;
import static com.talviren.yunjoy.mine.MineFixture.dialog;
import static com.talviren.yunjoy.mine.MineFixture.next;
import static com.talviren.yunjoy.mine.MineFixture.start;
import static com.talviren.yunjoy.mine.MineFixture.text;
import static com.talviren.yunjoy.mine.MineFixture.toast;
import static com.talviren.yunjoy.mine.MineFixture.type;
import static com.talviren.yunjoy.mine.MineFixture.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password, phone, usage time and feedback screens of the Mine page against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public MineFixture server = new MineFixture();

    private EditPasswordActivity changePassword(String old, String changed, String again) {
        // Fills the three password fields and saves. The returned activity lets the caller check
        // whether it finished.
        EditPasswordActivity activity = start(EditPasswordActivity.class, new Intent());
        type(activity, R.id.et_original_password, old);
        type(activity, R.id.et_new_password, changed);
        type(activity, R.id.et_confirm_password, again);
        click(activity, R.id.tv_save);
        return activity;
    }

    @Test
    public void passwordIsChanged() {
        AccountStore.Account account = server.logIn("13800138011");
        EditPasswordActivity activity = changePassword("password1", "password2", "password2");
        // The server keeps the password as an MD5 hash, so success shows as the hash of the new
        // password on the account.
        toast("Password changed");
        assertTrue(activity.isFinishing());
        assertEquals(Md5Util.md5("password2"), account.loginPwd);
    }

    @Test
    public void passwordChangeIsRefused() {
        AccountStore.Account account = server.logIn("13800138012");
        // Three refusals in order: 5 characters is under the 8 to 20 range, then the two new
        // entries differ, then the current password is wrong. The screen stays open and the stored
        // hash is still that of password1.
        changePassword("password1", "short", "short");
        toast("The password must have 8 to 20 characters");
        changePassword("password1", "password2", "password3");
        toast("The two new passwords differ");
        EditPasswordActivity wrongOld = changePassword("password9", "password2", "password2");
        toast("原密码错误");
        assertFalse(wrongOld.isFinishing());
        assertEquals(Md5Util.md5("password1"), account.loginPwd);
    }

    /** Code to the stored phone, verify, code to the new phone, bind; then the new phone logs in. */
    @Test
    public void phoneIsChangedAndLogsIn() {
        AccountStore.Account account = server.logIn("13800138013");
        ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class, new Intent());
        assertEquals("13800138013", text(change, R.id.text_current_phone));
        // Sending a code disables the button. server.lastCode returns the code the server issued
        // for that phone, so the test can type it.
        click(change, R.id.button_send_code);
        toast("The code has been sent");
        assertFalse(change.findViewById(R.id.button_send_code).isEnabled());
        type(change, R.id.edit_code, server.lastCode("13800138013"));
        click(change, R.id.button_bind);
        waitFor(change::isFinishing);

        // Verifying the current phone finishes this screen and starts the screen that binds the
        // new number.
        BindNewPhoneNumberActivity bind = next(change, BindNewPhoneNumberActivity.class);
        type(bind, R.id.edit_phone, "13900139013");
        click(bind, R.id.button_send_code);
        toast("The code has been sent");
        type(bind, R.id.edit_code, server.lastCode("13900139013"));
        click(bind, R.id.button_bind);
        waitFor(bind::isFinishing);
        // Both the server's account and the session user must carry the new number.
        assertEquals("13900139013", account.phone);
        assertEquals("13900139013", server.sessionUser().getPhone());

        // Zeroing the session user's id lets the closing check prove that logging in with the new
        // phone and the old password points the session at this account again.
        server.sessionUser().setId(0);
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_phone_input, "13900139013");
        type(login, R.id.password_input, "password1");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals(account.id, server.sessionUser().getId());
    }

    /** The phone typed over while the code is checked and bound is not stored: the bound one is. */
    @Test
    public void phoneEditedWhileBindingKeepsTheBoundNumber() {
        AccountStore.Account account = server.logIn("13800138018");
        BindNewPhoneNumberActivity bind = start(BindNewPhoneNumberActivity.class, new Intent());
        type(bind, R.id.edit_phone, "13900139018");
        click(bind, R.id.button_send_code);
        toast("The code has been sent");
        type(bind, R.id.edit_code, server.lastCode("13900139018"));
        synchronized (server.store()) { // the server answers once the field is edited
            click(bind, R.id.button_bind);
            type(bind, R.id.edit_phone, "13900139019");
        }
        // Leaving the block releases the store's lock, letting the server answer. The server, the
        // session user and the local UserDao must all hold the number sent with the code, not the
        // one typed afterwards.
        waitFor(bind::isFinishing);
        assertEquals("13900139018", account.phone);
        assertEquals("13900139018", server.sessionUser().getPhone());
        assertEquals("13900139018", new UserDao(server.context).findLast().getPhone());
    }

    @Test
    public void phoneChangeIsRefused() {
        AccountStore.Account account = server.logIn("13800138014");
        server.addUser("13900139014", "password1");
        ChangePhoneNumberActivity change = start(ChangePhoneNumberActivity.class, new Intent());
        // Two digits are refused by the 4-digit rule.
        type(change, R.id.edit_code, "12");
        click(change, R.id.button_bind);
        toast("The code must have 4 digits");
        click(change, R.id.button_send_code);
        toast("The code has been sent");
        String code = server.lastCode("13800138014");
        // The typed code is chosen to differ from the issued one: 4321 when the server sent 1234,
        // otherwise 1234. After the refusal, no next screen may have started.
        type(change, R.id.edit_code, code.equals("1234") ? "4321" : "1234");
        click(change, R.id.button_bind);
        toast("验证码错误");
        assertNull(shadowOf(change).getNextStartedActivity());

        BindNewPhoneNumberActivity bind = start(BindNewPhoneNumberActivity.class, new Intent());
        // Ten digits are refused. Then a number already registered through addUser is refused too,
        // and the account keeps its phone.
        type(bind, R.id.edit_phone, "1390013901");
        click(bind, R.id.button_send_code);
        toast("A phone number has 11 digits");
        type(bind, R.id.edit_phone, "13900139014");
        click(bind, R.id.button_send_code);
        toast("该手机号已注册");
        assertEquals("13800138014", account.phone);
    }

    @Test
    public void usageTimeDialogShowsTheServersTime() {
        AccountStore.Account account = server.logIn("13800138015");
        // The time is set on the server's account. The wait holds until the session user carries
        // it, and the dialog must then show that time.
        account.time = "2016-05-01 10:00:00";
        AccountSecurityActivity activity = start(AccountSecurityActivity.class, new Intent());
        click(activity, R.id.button_bind);
        waitFor(() -> "2016-05-01 10:00:00".equals(server.sessionUser().getTime()));
        Dialog dialog = dialog();
        assertEquals("Usage time: 2016-05-01 10:00:00", text(dialog.getWindow().getDecorView(), R.id.account_time_dialog_text));
    }

    @Test
    public void feedbackReachesTheServer() {
        AccountStore.Account account = server.logIn("13800138016");
        FeedbackActivity activity = start(FeedbackActivity.class, new Intent());
        // The surrounding spaces are trimmed, and the server stores the entry as the account id, a
        // colon and the text.
        type(activity, R.id.feedback_content_input, "  Louder please  ");
        click(activity, R.id.feedback_submit);
        toast("Saved, thank you");
        assertTrue(activity.isFinishing());
        assertTrue(server.store().feedback().contains(account.id + ": Louder please"));
    }

    @Test
    public void feedbackIsRefusedWhenEmptyOrLoggedOut() {
        // The first submit comes before any login and is refused. After logIn, text of only spaces
        // is refused as well. Nothing reaches the server and the screen stays open.
        FeedbackActivity activity = start(FeedbackActivity.class, new Intent());
        type(activity, R.id.feedback_content_input, "Louder please");
        click(activity, R.id.feedback_submit);
        toast("Please log in to send feedback");
        server.logIn("13800138017");
        type(activity, R.id.feedback_content_input, "   ");
        click(activity, R.id.feedback_submit);
        toast("Please write your feedback first");
        assertFalse(activity.isFinishing());
        assertTrue(server.store().feedback().isEmpty());
    }
}
