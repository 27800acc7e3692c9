/*
 * Checks that screen time is stored for the logged-in user and sent up by UseTimeService. Each use
 * of a screen builds DiscoverActivity, lets the clock run and pauses it, which is expected to
 * store one row. Creating the service and moving the clock 300 s forward starts an upload; the
 * rows are then expected to be gone and the server to hold the seconds under today's date. Logged
 * out, nothing new is stored and nothing is sent until a user is set again.
 */
package com.talviren.yunjoy.usetime.service;

import android.app.Application;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UseTimeDao;
import com.talviren.yunjoy.dto.UseTimeDto;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.main.activity.DiscoverActivity;
import com.talviren.yunjoy.mine.MineFixture;
import com.talviren.yunjoy.stubs.server.AccountStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UseTimeServiceTest {
    @Rule
    public MineFixture server = new MineFixture();

    /**
     * The Robolectric application; the test thread's stores and the service share its databases.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A screen shown for the given seconds, then left. */
    private static void useScreen(int seconds) {
        // The screen is set up, then kept on screen for the given time by moving the looper clock.
        ActivityController<DiscoverActivity> screen = Robolectric.buildActivity(DiscoverActivity.class).setup();
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        // Pausing ends the visit; the test expects one stored row per visit.
        screen.pause();
    }

    /** Time on screens while logged in is stored; UseTimeService uploads it every 5 minutes (today's date,
     *  every second of it) and removes the uploaded rows. */
    @Test
    public void storesScreenTimeAndUploadsIt() {
        AccountStore.Account user = server.logIn("13800138005");
        UseTimeDao store = new UseTimeDao(app);
        useScreen(100);
        useScreen(50);
        List<UseTimeDto> rows = store.findByUserId(user.id);
        assertEquals(2, rows.size());
        // Times are stored in milliseconds: the first visit is 100 000 ms.
        assertEquals(100, rows.get(0).getTime() / 1000);
        // The row date is the current time, within 1000 ms.
        assertEquals(System.currentTimeMillis(), rows.get(1).getDate(), 1000);

        Robolectric.buildService(UseTimeService.class).create();
        // 300 s is the upload interval; idling through it runs the service's upload.
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        assertTrue(RoboFixes.waitFor(() -> store.findByUserId(user.id).isEmpty(), 5000));
        // The server sums the two visits, 100 + 50 = 150 s, under today's date.
        assertEquals(150, (int) user.useSeconds.get(today()));
    }

    /** Logged out, screens store nothing and the service sends nothing; what was stored before goes up after the
     *  next login. */
    @Test
    public void nothingSentWhileLoggedOut() {
        AccountStore.Account user = server.logIn("13800138006");
        // The session user is kept so that the same login can be restored after clear.
        UserDto me = server.sessionUser();
        UseTimeDao store = new UseTimeDao(app);
        useScreen(120);
        UserSession.getInstance(app).clear();
        // This visit happens with no user logged in; only the 120 s row of this user is expected
        // afterwards.
        useScreen(60);
        Robolectric.buildService(UseTimeService.class).create();
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        // With no login, the stored row stays after a full interval.
        assertEquals(1, store.findByUserId(user.id).size());

        UserSession.getInstance(app).setUser(me);
        ShadowLooper.idleMainLooper(300, TimeUnit.SECONDS);
        assertTrue(RoboFixes.waitFor(() -> store.findByUserId(user.id).isEmpty(), 5000));
        // Only the 120 s from before the logout are sent; the 60 s used while logged out never
        // reach the server.
        assertEquals(120, (int) user.useSeconds.get(today()));
    }

    private static String today() {
        // The same yyyy-MM-dd form as the server's per-day keys, in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
    }
}
