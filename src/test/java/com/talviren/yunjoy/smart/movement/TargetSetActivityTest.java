/*
 * Checks that a distance target picked on the wheels of TargetSetActivity is stored and comes
 * back. The test opens the target screen from the run page, picks distance, turns the wheels by
 * whole rows and reads the stored preference before confirming. A fresh TargetSetActivity and then
 * the run screen must both show the stored 1.3 km. turn and middle drive and read the wheels
 * through their laid-out rows.
 */
package com.talviren.yunjoy.smart.movement;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.talviren.yunjoy.R;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.view.CycleWheelView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A target set on the wheels is kept and comes back on the wheels and on the run screen. */
@RunWith(RobolectricTestRunner.class)
public class TargetSetActivityTest {

    @After
    public void tearDown() {
        RunFixtures.reset();
    }

    /** Turns the wheel by whole rows, as a finger would. */
    private static void turn(CycleWheelView wheel, int rows) {
        for (int i = 0; i < rows; i++) {
            // One row's height, taken from the first visible row; idling the looper lets the wheel
            // update before the next row is scrolled.
            wheel.scrollListBy(wheel.getChildAt(0).getHeight());
            ShadowLooper.idleMainLooper();
        }
    }

    /** The label of the row across the wheel's middle. */
    private static String middle(CycleWheelView wheel) {
        for (int i = 0; i < wheel.getChildCount(); i++) {
            View row = wheel.getChildAt(i);
            // The row whose top is at or above the wheel's vertical middle and whose bottom is
            // below it; null if no row spans the middle.
            if (row.getTop() <= wheel.getHeight() / 2 && row.getBottom() > wheel.getHeight() / 2) {
                return ((TextView) row.findViewById(R.id.common_wheel_item_text)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void distanceTargetIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();
        RunFixtures.click(page.findViewById(R.id.ib_run_target));
        TargetSetActivity set = Robolectric.buildActivity(TargetSetActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        RunFixtures.click(set.findViewById(R.id.btn_loss_distance));
        turn(set.kmIntegerWheel, 2);
        turn(set.kmDecimalWheel, 3);
        // 2 on the whole-km wheel and 3 on the tenths wheel are already stored as 2.3 before
        // confirm is tapped.
        assertEquals(2.3f, MusicPrefs.getInstance(app).getFloat("com.talviren.yunjoy.LOSS_WAY_DISTANCE", -1), 1e-6);
        // the wheels go round: one row past "2" is "0" again
        turn(set.kmIntegerWheel, 1);
        assertEquals("0", middle(set.kmIntegerWheel));
        // Turning past "0" to "1" gives the 1.3 km that is confirmed.
        turn(set.kmIntegerWheel, 1);
        RunFixtures.click(set.findViewById(R.id.btn_comfirm));

        // Built without an intent, so the distance mode and the selections can only come from what
        // was stored.
        TargetSetActivity again = Robolectric.buildActivity(TargetSetActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, again.findViewById(R.id.fl_loss_distance).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.fl_loss_time).getVisibility());
        assertEquals(1, again.kmIntegerWheel.getSelection());
        assertEquals(".3km", middle(again.kmDecimalWheel));
        assertEquals("1", middle(again.kmIntegerWheel));

        // This class has no setUp login, so a user is stored before the run screen opens.
        RunFixtures.login(app, 7, "180", "70");
        StartRunActivity run = RunFixtures.startRunScreen(app, null).get();
        // The run screen shows progress against the stored target: 0.0 m so far of 1.3 km.
        assertEquals("0.0m/1.3km", run.targetText.getText().toString());
    }
}
