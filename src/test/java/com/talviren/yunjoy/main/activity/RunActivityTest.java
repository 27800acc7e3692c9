/*
 * Tests RunActivity over runs stored with RunFixtures.saveRun. Going by the expected figures, its
 * arguments are the time, then metres, seconds, calories and a list of speeds in metres per
 * second. Without settings the page shows today's totals. The settings screen or the cycle
 * preference changes the period and switches between totals and per-run averages. The medal count
 * uses every stored run whatever the period. RunFixtures.reset clears the stored runs after each
 * test.
 */
package com.talviren.yunjoy.main.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.smart.movement.MedalActivity;
import com.talviren.yunjoy.smart.movement.RunFixtures;
import com.talviren.yunjoy.smart.movement.StatisticalSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The run page: figures of the stored runs for the chosen period, statistics settings, medals. */
@RunWith(RobolectricTestRunner.class)
public class RunActivityTest {
    private Application app;
    private long now;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        now = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        RunFixtures.reset();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static long daysAgo(int days) {
        // Keeps the current time of day and goes back the given number of calendar days. 40 days
        // back is always outside today, this week and this month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return c.getTimeInMillis();
    }

    /** With no settings the page shows today's totals and the medals of all runs. */
    @Test
    public void showsTodaysTotalsAndMedalCount() {
        // Only this run is today: 3000 m shows as 3.00 km and 30000 cal as 30.00 kcal. Its speeds
        // average 2.5 m/s, and 2.5 × 3.6 gives 9.00 km/h.
        RunFixtures.saveRun(app, now, 3000, 1200, 30000, "[2.0,3.0]");
        RunFixtures.saveRun(app, daysAgo(40), 2000, 600, 15000, "[3.0]");

        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();

        assertEquals("Today total", text(page, R.id.tv_run_status));
        assertEquals("3.00 km", text(page, R.id.tv_run_distance));
        assertEquals("30.00 kcal", text(page, R.id.tv_run_calorie));
        assertEquals("9.00 km/h", text(page, R.id.tv_run_average_speed));
        // 5 km: 4 distance medals; 0.5 h: none; 45000 cal: 13 calorie medals
        assertEquals("17", text(page, R.id.tv_run_medal_count));
        assertEquals("Start running", text(page, R.id.btn_run_go));
    }

    /** The statistics settings are kept and turn the page to this month's averages per run. */
    @Test
    public void statisticsSettingsChangeTheFigures() {
        // Two runs this month and one 40 days back, outside it.
        RunFixtures.saveRun(app, now, 3000, 1200, 30000, "[2.0,3.0]");
        RunFixtures.saveRun(app, now, 1000, 300, 10000, "[4.0]");
        RunFixtures.saveRun(app, daysAgo(40), 9000, 3000, 90000, "[1.0]");
        ActivityController<RunActivity> page = Robolectric.buildActivity(RunActivity.class).setup();

        // The statistics button starts the settings screen, which is built from that same intent.
        // The third cycle button and the per-run button are chosen, then back closes it.
        RunFixtures.click(page.get().findViewById(R.id.ib_run_statistics));
        Intent settings = shadowOf(page.get()).getNextStartedActivity();
        StatisticalSetActivity set = Robolectric.buildActivity(StatisticalSetActivity.class, settings).setup().get();
        RunFixtures.click(set.findViewById(R.id.cycleButton3));
        RunFixtures.click(set.findViewById(R.id.typeNoButton));
        RunFixtures.click(set.findViewById(R.id.backButton));
        // Pause and resume make the page read the kept settings again.
        page.pause().resume();

        assertEquals("This month average per run", text(page.get(), R.id.tv_run_status));
        // Per run over this month's two runs: (3000 + 1000) / 2 = 2000 m and (30000 + 10000) / 2 =
        // 20000 cal. The runs' mean speeds, 2.5 and 4.0 m/s, average 3.25, and 3.25 × 3.6 gives
        // 11.70 km/h.
        assertEquals("2.00 km", text(page.get(), R.id.tv_run_distance));
        assertEquals("20.00 kcal", text(page.get(), R.id.tv_run_calorie));
        assertEquals("11.70 km/h", text(page.get(), R.id.tv_run_average_speed));
        // the settings screen opens again on the kept choices
        StatisticalSetActivity again = Robolectric.buildActivity(StatisticalSetActivity.class).setup().get();
        // Index 2 is the right-hand compound drawable. It marks the kept choices and is absent on
        // the first cycle button.
        assertNotNull(((TextView) again.findViewById(R.id.cycleButton3)).getCompoundDrawables()[2]);
        assertNotNull(((TextView) again.findViewById(R.id.typeNoButton)).getCompoundDrawables()[2]);
        assertEquals(null, ((TextView) again.findViewById(R.id.cycleButton1)).getCompoundDrawables()[2]);
    }

    /** "This week" starts on Monday at midnight: a run late on the Sunday before is not in it. */
    @Test
    public void thisWeekStartsOnMonday() {
        Calendar monday = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (day + 5) % 7 counts the days since
        // Monday: Monday 2 gives 0, Tuesday 3 gives 1, Sunday 1 gives 6.
        int fromMonday = (monday.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        monday.add(Calendar.DAY_OF_MONTH, -fromMonday);
        monday.set(Calendar.HOUR_OF_DAY, 0);
        monday.set(Calendar.MINUTE, 30);
        // One run at 00:30 on Monday and a 5 km run one hour earlier, at 23:30 on the Sunday
        // before. Only the first belongs to the week, hence 1.00 km.
        RunFixtures.saveRun(app, monday.getTimeInMillis(), 1000, 300, 1000, "[3.0]");
        RunFixtures.saveRun(app, monday.getTimeInMillis() - 3600 * 1000L, 5000, 1500, 5000, "[3.0]");
        // Cycle 1 is the value the page shows as this week's totals. It is written straight to the
        // preferences rather than set through the settings screen.
        com.talviren.yunjoy.music.helper.MusicPrefs.getInstance(app).putInt("com.talviren.yunjoy.STATISTICAL_CYCLE", 1);

        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();

        assertEquals("This week total", text(page, R.id.tv_run_status));
        assertEquals("1.00 km", text(page, R.id.tv_run_distance));
    }

    /** The medal screen shows the counts the stored totals reach, earned ones first. */
    @Test
    public void medalsFollowTheStoredTotals() {
        // Totals: 3500 + 2000 = 5500 m, 4000 + 4000 = 8000 s (about 2.2 h) and 2500 + 2000 = 4500
        // cal.
        RunFixtures.saveRun(app, now, 3500, 4000, 2500, "[3.0]");
        RunFixtures.saveRun(app, daysAgo(3), 2000, 4000, 2000, "[3.0]");
        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();

        RunFixtures.click(page.findViewById(R.id.ib_run_medal));
        Intent medals = shadowOf(page).getNextStartedActivity();
        assertEquals(MedalActivity.class.getName(), medals.getComponent().getClassName());
        MedalActivity screen = Robolectric.buildActivity(MedalActivity.class, medals).setup().get();
        // Runs queued main-thread work so the medal grid's cells are in place before they are
        // read.
        ShadowLooper.idleMainLooper();

        // 5.5 km: 4 distance medals; 2.2 h: 2 time medals; 4500 cal: 3 calorie medals
        assertEquals("9", text(page, R.id.tv_run_medal_count));
        assertEquals(9, ((ProgressBar) screen.findViewById(R.id.medal_progress)).getProgress());
        GridView distance = (GridView) screen.findViewById(R.id.grid);
        // The fourth distance cell is the 5.0 km threshold, which 5.5 km reaches, so it shows the
        // earned icon. The fifth cell is not reached.
        assertEquals("5.0km", ((TextView) distance.getChildAt(3)).getText().toString());
        assertEquals(R.drawable.medal_earn, iconOf(distance, 3));
        assertEquals(R.drawable.medal, iconOf(distance, 4));
    }

    private static int iconOf(GridView grid, int position) {
        // Index 1 is the top compound drawable, and the shadow reports the resource it was created
        // from.
        Drawable top = ((TextView) grid.getChildAt(position)).getCompoundDrawables()[1];
        return shadowOf(top).getCreatedFromResId();
    }

    /** Totals that reach the last threshold exactly earn every medal of the ladder. */
    @Test
    public void lastThresholdEarnsAllMedals() {
        // A run 400 days old is still counted for medals. Its 240 × 3600 = 864000 s are 240 hours,
        // and these totals must yield 15 medals.
        RunFixtures.saveRun(app, daysAgo(400), 200, 240 * 3600, 10, "[3.0]");

        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();

        assertEquals("15", text(page, R.id.tv_run_medal_count));
    }
}
