/*
 * Exercises the login screen against the local account server: phone and password login, form
 * checks that reject input before any request, and a WeChat quick login that first binds a phone
 * and later logs straight in. The static helpers are shared with RegistActivityTest: they click at
 * a paced interval, poll for a toast or a started activity, and fill in the login form. tearDown
 * clears the UserSession singleton and the sharesdk.Wechat property, so a session or a WeChat
 * profile from one test does not carry into the next.
 */
package com.talviren.yunjoy.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.mine.EditPersonalMessageActivity;
import com.talviren.yunjoy.stubs.server.AccountStore;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public ServerFixture server = new ServerFixture();

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
        // The session is a static singleton; nulling it by reflection keeps a logged-in user from
        // one test out of the next.
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        System.clearProperty("sharesdk.Wechat");
    }

    /** xUtils drops a click that comes within 300 ms of the one before: click at a human pace. */
    static void click(View view) {
        try {
            // 320 ms is just above the 300 ms window, so each of several back-to-back calls is
            // accepted. An interrupt fails the test rather than being swallowed.
            Thread.sleep(320);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // performClick returns false when the view has no click listener, so a wrong or unwired
        // view fails here.
        assertTrue(view.performClick());
    }

    static void awaitToast(String text) {
        // Only the latest toast is compared, so a leftover toast with the same text would match at
        // once; where the same text is expected twice, tests call ShadowToast.reset in between.
        assertTrue("toast " + text, RoboFixes.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    static Intent awaitStarted(Activity from) {
        // The poll peeks so that it does not consume the intent; get takes it off the queue only
        // once one exists.
        assertTrue(RoboFixes.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null, 5000));
        return shadowOf(from).getNextStartedActivity();
    }

    static void login(LoginActivity activity, String phone, String password) {
        activity.phoneInput.setText(phone);
        activity.passwordInput.setText(password);
        click(activity.findViewById(R.id.login_btn));
    }

    /** The server's message for a wrong password; the right one (trimmed, MD5) stores and opens the session. */
    @Test
    public void loginWithPhoneAndPassword() {
        // Only the new user's id is kept, to compare with the user stored after login.
        int id = server.addUser("13912345678", "password1").id;
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(activity, "13912345678", "password2");
        // A wrong password gets the server's own message as a toast and leaves the screen open.
        awaitToast("密码错误");
        assertFalse(activity.isFinishing());

        // The surrounding spaces check that the password is trimmed. Success finishes the
        // activity, saves the user through UserDao and marks the session logged in.
        login(activity, "13912345678", " password1 ");
        assertTrue(RoboFixes.waitFor(activity::isFinishing, 5000));
        assertEquals(id, new UserDao(activity).findLast().getId());
        assertEquals("13912345678", UserSession.getInstance(activity).getUser().getPhone());
        assertTrue(UserSession.getInstance(activity).isLogin());
    }

    @Test
    public void loginFormChecksStopBeforeTheServer() {
        server.addUser("13912345678", "password1");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Both length failures share one message, formatted with the bounds 8 and 20.
        String lengthError = activity.getString(R.string.hint_result_error_pwd, 8, 20);

        // A phone of two spaces counts as empty.
        login(activity, "  ", "password1");
        awaitToast(activity.getString(R.string.hint_phone_not_null));
        // 7 characters, one below the minimum of 8.
        login(activity, "13912345678", "passwor");
        awaitToast(lengthError);
        // Cleared so that the second, identical length message is seen as new and not matched from
        // the previous toast.
        ShadowToast.reset();
        // 21 characters, one above the maximum of 20.
        login(activity, "13912345678", "password1password1pas");
        awaitToast(lengthError);
        assertFalse(activity.isFinishing());
        // No session user shows that none of the three attempts logged in.
        assertNull(UserSession.getInstance(activity).getUser());
    }

    /** An unbound WeChat account goes to the bind step ("99"), binds a phone and is logged in; then it logs straight in. */
    @Test
    public void thirdPartyLoginBindsThenLogsStraightIn() {
        // The WeChat profile for the quick login is set here; later asserts find its nickname, and
        // its sex=1 as gender "1", on the stored account.
        System.setProperty("sharesdk.Wechat", "unionid=wx-1&nickname=Tom&headimgurl=http://img.example/tom.png&sex=1");
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package named com.tencent.mm makes WeChat count as installed; without it
        // the button only toasts, as the last test shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        click(login.findViewById(R.id.wechat_quick_login_btn));
        // An account with no phone bound leads to the bind-phone action, carrying third type "1",
        // the type later used to look the account up.
        Intent bind = awaitStarted(login);
        assertEquals("com.talviren.yunjoy.ACTION_TO_BIND_PHONE", bind.getAction());
        assertEquals("1", bind.getStringExtra("com.talviren.yunjoy.THIRD_LOGIN_THIRD_TYPE"));

        // The bind intent opens RegistActivity in its bind mode, as its title shows.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, bind).setup().get();
        assertEquals(regist.getString(R.string.bind_phone_title), regist.titleText.getText().toString());
        regist.phoneInput.setText("13812345678");
        click(regist.sendCodeText);
        // The code is sent asynchronously, so the server is polled until it has recorded one for
        // this phone.
        assertTrue(RoboFixes.waitFor(() -> server.lastCode("13812345678") != null, 5000));
        regist.codeInput.setText(server.lastCode("13812345678"));
        click(regist.submitButton);
        Intent next = awaitStarted(regist);
        assertEquals(EditPersonalMessageActivity.class.getName(), next.getComponent().getClassName());

        AccountStore.Account user = server.store().thirdUser("1", "wx-1");
        assertEquals("13812345678", user.phone);
        assertEquals("Tom", user.nickName);
        assertEquals("1", user.gender);
        assertEquals(user.id, UserSession.getInstance(regist).getUser().getId());

        // Dropping the session makes the second login go through the server instead of reusing the
        // first session.
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(again.findViewById(R.id.wechat_quick_login_btn));
        // Now that the account is bound, the same tap finishes the login screen directly, with no
        // bind step.
        assertTrue(RoboFixes.waitFor(again::isFinishing, 5000));
        awaitToast(again.getString(R.string.login_success));
        assertEquals(user.id, UserSession.getInstance(again).getUser().getId());
        assertEquals(user.id, new UserDao(again).findLast().getId());
    }

    @Test
    public void thirdPartyLoginWithoutWechatOrWithoutAnAccountStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.wechat_quick_login_btn));
        // With no WeChat package installed the tap only toasts.
        awaitToast(login.getString(R.string.not_install_wechat));

        click(login.findViewById(R.id.weibo_quick_login_btn));
        // The Weibo tap is checked only for a toast starting with "action="; no activity starts
        // and the screen stays open.
        assertTrue(RoboFixes.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("action="), 5000));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
