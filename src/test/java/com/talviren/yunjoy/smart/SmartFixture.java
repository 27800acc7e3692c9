package com.talviren.yunjoy.smart;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.ServerFixture;
import com.talviren.yunjoy.SpeakerFixture;
import com.talviren.yunjoy.StartHost;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.main.activity.SmartActivity;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.stubs.speaker.Speaker;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server replacement and the speaker stand-in for the Smart page's tests, the way the app runs:
 * MainActivity with its Smart tab, a logged-in user, and helpers to tap and to wait for the page.
 */
public class SmartFixture extends ServerFixture {
    public static final String ADDRESS = "00:11:22:33:44:55";
    public static final String NAME = "YunJoy";

    public final Application app = RuntimeEnvironment.getApplication();
    public Speaker speaker;
    public MainActivity main;
    public ActivityController<MainActivity> mainController;
    public SmartActivity smart;
    /** The speaker screen that next() started last. */
    public ActivityController<? extends Activity> screen;

    @Override
    protected void before() throws Throwable {
        super.before();
        resetStatics();
        speaker = SpeakerFixture.install(ADDRESS, NAME);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        StartHost.bindServices();
    }

    @Override
    protected void after() {
        SpeakerFixture.reset();
        resetStatics();
        RoboFixes.resetXutils();
        super.after();
    }

    private void resetStatics() {
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
        MainActivity.setActivityResultCallback(null);
        SmartFragment.backPressed = false;
        ReflectionHelpers.setStaticField(LocalMusicManager.class, "instance", null);
    }

    public void logIn() {
        UserDto user = new UserDto();
        user.setId(addUser("13800138000", "password1").id);
        user.setPhone("13800138000");
        new UserDao(app).saveOrUpdate(user);
        UserSession.getInstance(app).setUser(user);
    }

    /** MainActivity, then its Smart tab; the page lists what discovery found. */
    public SmartActivity openSmartPage() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        TabHost tabs = main.getTabHost();
        if ("smart".equals(tabs.getCurrentTabTag())) {
            main.onTabChanged("smart");
        } else {
            tabs.setCurrentTabByTag("smart");
        }
        smart = (SmartActivity) main.getLocalActivityManager().getActivity("smart");
        until(() -> control() != null && control().adapter != null);
        return smart;
    }

    public SmartControlFragment control() {
        return fragment(SmartControlFragment.class);
    }

    public SmartFragment home() {
        return fragment(SmartFragment.class);
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        if (smart == null || smart.getSupportFragmentManager().getFragments() == null) return null;
        for (Fragment f : smart.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    public int page() {
        return ((ViewPager) smart.findViewById(R.id.smart_pager)).getCurrentItem();
    }

    /** Taps the first listed speaker and waits until its home page shows. */
    public void connect() {
        waitFor("listed", () -> control().adapter.getCount() > 0);
        control().gridView.performItemClick(null, 0, 0);
        waitFor("device page", () -> page() == 1 && smart.getBluzManager() != null
                && home().nameText.getText().length() > 0);
    }

    /** A tap. xUtils' @Event handlers drop a tap within 300 ms of the last one; the guard's clock is cleared. */
    public static void click(View view) {
        ShadowToast.reset();
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(SmartFixture.class.getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one (or its tab host) started last, as Android would. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) intent = shadowOf((Activity) main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(type, intent).setup();
        return type.cast(screen.get());
    }

    /** Runs the main looper, its clock included (the speaker manager and the pages poll on it), while the
     *  speaker's and the server's threads work, until the condition holds; at most about 10 s. */
    public static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        assertTrue(what, until(condition));
    }

    /** Text over a background has the contrast ratio that text needs (WCAG, 4.5). */
    public static boolean reads(int text, int background) {
        float a = Color.luminance(text) + 0.05f, b = Color.luminance(background) + 0.05f;
        return Math.max(a, b) / Math.min(a, b) >= 4.5f;
    }
}
