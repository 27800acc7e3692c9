package com.talviren.yunjoy.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.stubs.server.AccountStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement plus what the Mine screens' tests share: a user logged in as LoginActivity leaves
 * it (stored by UserDao, held by UserSession), and waits for what the app shows.
 */
public class MineFixture extends ServerFixture {
    public final Context context = RuntimeEnvironment.getApplication();

    @Override
    protected void before() throws Throwable {
        super.before();
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    }

    @Override
    protected void after() {
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        RoboFixes.resetXutils();
        super.after();
    }

    /** A registered user (phone, password "password1") logged in on the device with its id and phone only. */
    public AccountStore.Account logIn(String phone) {
        AccountStore.Account account = addUser(phone, "password1");
        UserDto user = new UserDto();
        user.setId(account.id);
        user.setPhone(phone);
        new UserDao(context).saveOrUpdate(user);
        UserSession.getInstance(context).setUser(user);
        return account;
    }

    public UserDto sessionUser() {
        return UserSession.getInstance(context).getUser();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /** A tap. xUtils' @Event handlers drop a tap within 300 ms of the last one (a double-tap guard); a
     *  person's taps are further apart than a test's, so the guard's clock is cleared first. Toasts shown
     *  before are forgotten. */
    public static void click(Activity activity, int id) {
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(MineFixture.class.getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        assertTrue(activity.findViewById(id).performClick());
        RoboFixes.waitFor(() -> true, 0);
    }

    public static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The dialog shown last (an edit dialog, the logout question ...); its layout is white on the dark alert frame. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View layout = ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) layout.getBackground()).getColor());
        return dialog;
    }

    /** Waits until the app shows this toast (ToastUtil posts them from a thread). */
    public static void toast(String text) {
        assertTrue("toast " + text + ", last: " + ShadowToast.getTextOfLatestToast(),
                RoboFixes.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    /** Waits for work of other threads (the server, x.image() decoding pictures). */
    public static void waitFor(java.util.function.BooleanSupplier condition) {
        assertTrue(RoboFixes.waitFor(condition, 30000));
    }
}
