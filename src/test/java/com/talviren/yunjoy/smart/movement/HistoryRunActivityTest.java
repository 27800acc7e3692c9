/*
 * Checks the run history screens over runs stored through RunFixtures and the xUtils database. The
 * first test saves runs on chosen days, opens history from the run page and follows dots, the
 * selected day, the run list and the opened result. The other tests check the calorie unit on the
 * result screen and that the run database is emptied on upgrade.
 */
package com.talviren.yunjoy.smart.movement;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.talviren.materialcalendarviewlib.CalendarDay;
import com.talviren.materialcalendarviewlib.MaterialCalendarView;
import com.talviren.materialcalendarviewlib.spans.DotSpan;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xutils.DbManager;
import org.xutils.x;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryRunActivityTest {

    /**
     * Runs after each test so runs saved through RunFixtures do not carry over into the next test.
     */
    @After
    public void tearDown() {
        RunFixtures.reset();
    }

    /**
     * Calendar day views are tagged with their CalendarDay, so the view is found by the day of the
     * given time.
     */
    private static TextView day(MaterialCalendarView calendar, long time) {
        return (TextView) calendar.findViewWithTag(CalendarDay.from(new Date(time)));
    }

    /**
     * A plain String label has no spans, so only a Spanned label with at least one span of that
     * class counts.
     */
    private static boolean has(TextView day, Class<?> span) {
        CharSequence label = day.getText();
        return label instanceof Spanned && ((Spanned) label).getSpans(0, label.length(), span).length > 0;
    }

    /** Run days get a dot; a tapped day lists its runs (and is shown bold); a run opens its result. */
    @Test
    public void calendarMarksRunDaysAndListsTheirRuns() {
        Application app = RuntimeEnvironment.getApplication();
        Calendar c = Calendar.getInstance();
        // Day 10 of the current month keeps today's time of day; the next two days are 86,400,000
        // ms later each.
        c.set(Calendar.DAY_OF_MONTH, 10);
        long tenth = c.getTimeInMillis();
        long eleventh = tenth + 24 * 3600 * 1000L;
        long twelfth = eleventh + 24 * 3600 * 1000L;
        RunFixtures.saveRun(app, tenth, 2000, 700, 9000, "[3.0]");
        RunData second = RunFixtures.saveRun(app, tenth + 60000, 3000, 3725, 12340, "[3.0]");
        RunFixtures.saveRun(app, eleventh, 1000, 300, 1000, "[3.0]");
        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();
        RunFixtures.click(page.findViewById(R.id.ib_run_history));

        HistoryRunActivity history = Robolectric.buildActivity(HistoryRunActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        MaterialCalendarView calendar = history.calendarView;
        // Dots appear once the runs have loaded, so this polls up to 5000 ms.
        assertTrue(RoboFixes.waitFor(() -> has(day(calendar, tenth), DotSpan.class), 5000));
        assertTrue(has(day(calendar, eleventh), DotSpan.class));
        assertTrue(!has(day(calendar, twelfth), DotSpan.class));

        RunFixtures.click(day(calendar, tenth));
        assertTrue(has(day(calendar, tenth), StyleSpan.class));
        assertTrue(!has(day(calendar, twelfth), StyleSpan.class));
        ListView list = history.listView;
        // The tenth has two runs; the eleventh's run must not be listed.
        assertEquals(2, list.getAdapter().getCount());
        ShadowLooper.idleMainLooper();
        TextView value = (TextView) list.getChildAt(0).findViewById(R.id.value);
        // The first row is the later run: 12340 shows as 12.34 kcal and 3725 s as 1 h 2 min 5 s.
        assertEquals("12.34kcal", value.getText().toString());
        assertEquals("01:02:05", ((TextView) list.getChildAt(0).findViewById(R.id.unit)).getText().toString());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(history).getNextStartedActivity();
        assertEquals(FinishRunActivity.class.getName(), open.getComponent().getClassName());
        // The opened result must carry the later run, which confirms that the list puts the newest
        // run first.
        assertEquals(second.getDate(), ((RunData) open.getSerializableExtra("com.talviren.yunjoy.RUN_HISTORY_RUNDATADTO")).getDate());

        // the arrows turn the month, and the header follows
        RunFixtures.click(history.findViewById(R.id.calendar_next));
        c.add(Calendar.MONTH, 1);
        // After one arrow tap the header shows the next month as year and month.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(c.getTime()), history.dateText.getText().toString());
    }

    /** A calorie goal of at most 1 kcal shows the run's calories and the goal both in cal on the result screen. */
    @Test
    public void smallCalorieGoalIsShownInCal() {
        Application app = RuntimeEnvironment.getApplication();
        RunData run = RunFixtures.saveRun(app, System.currentTimeMillis(), 500, 120, 400, "[3.0]");
        run.setLossType(LossType.KAL.getValue());
        // A goal of 0.5 kcal is at most 1, so the goal shows as 500.0 cal and the run's 400 as
        // 400.0 cal.
        run.setTargetValue(0.5);
        FinishRunActivity screen = Robolectric.buildActivity(FinishRunActivity.class,
                new Intent().putExtra("com.talviren.yunjoy.RUN_HISTORY_RUNDATADTO", run)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("400.0cal/500.0cal", ((TextView) screen.findViewById(R.id.goal)).getText().toString());
    }

    /** Opening the run database of an older version drops the run table (not another app table). */
    @Test
    public void upgradeDropsTheRunTable() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the run database at version 2 in the cache directory with one row, then closes
        // it so the DAO opens it afresh.
        DbManager old = x.getDb(new DbManager.DaoConfig().setDbName("t_rundata.db")
                .setDbDir(app.getCacheDir()).setDbVersion(2));
        RunData run = new RunData();
        run.setDistance(1000);
        old.save(run);
        old.close();

        RunDataDao dao = new RunDataDao(app);

        // After the DAO opens the file, the saved run must be gone; a null result also counts as
        // empty.
        assertTrue(dao.loadAll() == null || dao.loadAll().isEmpty());
    }
}
