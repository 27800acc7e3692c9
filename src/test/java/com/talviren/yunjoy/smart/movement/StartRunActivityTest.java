/*
 * Drives the run screen under Robolectric. setUp grants fine location, turns on the GPS provider,
 * registers a step-detector sensor and stores a logged-in 180 cm, 70 kg user. Each test then feeds
 * location fixes through moveTo, detector events through step and elapsed time through seconds,
 * all on the main looper, and reads the views and fields of StartRunActivity. The figures follow
 * the steps at 0.81 m each, not the gap between fixes. tearDown closes the open databases and
 * clears the app's singletons, so no stored run or user reaches the next test.
 */
package com.talviren.yunjoy.smart.movement;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.talviren.yunjoy.R;
import com.talviren.yunjoy.login.LoginActivity;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.helper.SharePopup;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;
import com.talviren.yunjoy.view.ChartView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A run: route from the locations, figures from the step sensor, pause, finish and its result screen. */
@RunWith(RobolectricTestRunner.class)
public class StartRunActivityTest {
    private Application app;
    /**
     * Shadow of the real LocationManager: fixes given to simulateLocation reach whatever GPS
     * listeners the run screen registered, and the listener count can be read back.
     */
    private ShadowLocationManager gps;
    private ShadowSensorManager sensors;
    /**
     * The step detector added to the shadow sensor manager in setUp; each event built on it counts
     * as one step.
     */
    private Sensor detector;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        gps = shadowOf(app.getSystemService(LocationManager.class));
        // With the provider off, the run screen would have no GPS source to listen to.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        sensors.addSensor(detector);
        // 180 cm: 0.81 m a step; 70 kg
        RunFixtures.login(app, 7, "180", "70");
    }

    @After
    public void tearDown() {
        RunFixtures.reset();
    }

    private void moveTo(double lat, double lng) {
        // One GPS fix at the given point, accuracy 5 m, stamped with the current wall clock and
        // the looper's elapsed-realtime clock.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        gps.simulateLocation(fix);
        seconds(1); // the location client asks for a fix a second at most
    }

    private void step(int steps) {
        for (int i = 0; i < steps; i++) {
            // Each event carries the value 1, so n calls give n steps; they go straight to the
            // registered listeners, with no looper idling.
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(detector).setValues(new float[] { 1f }).build());
        }
    }

    private static void seconds(int s) {
        // Moves the paused main-looper clock forward by s seconds and runs every task that falls
        // due, so timers and delayed posts in the screen fire.
        ShadowLooper.idleMainLooper(s, TimeUnit.SECONDS);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Keeps the map's overlays of one type in their order, so the last element is the most
     * recently added one.
     */
    private static <T extends Overlay> List<T> overlays(com.baidu.mapapi.map.MapView map, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Overlay o : map.getMap().getOverlays()) {
            if (type.isInstance(o)) found.add(type.cast(o));
        }
        return found;
    }

    /** The run page starts a run; route, steps, distance, speed and calories follow; pause and resume. */
    @Test
    public void runFollowsLocationsAndStepsAndPauses() {
        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();
        // click clears xUtils' double-click guard first; without that, a second tap inside 300 ms
        // of real time would be dropped.
        RunFixtures.click(page.findViewById(R.id.btn_run_go));
        Intent start = shadowOf(page).getNextStartedActivity();
        assertEquals(StartRunActivity.class.getName(), start.getComponent().getClassName());
        // The run screen is built from the intent the run page started, so any extras it reads
        // come from that page.
        StartRunActivity run = RunFixtures.startRunScreen(app, start).get();

        moveTo(39.9000, 116.4000);
        moveTo(39.9001, 116.4000);
        // 20 steps at 0.81 m give 16.2 m. The two fixes are 0.0001° of latitude apart, about 11 m,
        // so the asserted distance comes from the steps.
        step(20);
        seconds(5);

        List<Polyline> route = overlays(run.mapView, Polyline.class);
        // The newest polyline joins the two fixes; earlier polylines in the list are not checked.
        assertEquals(2, route.get(route.size() - 1).getPoints().size());
        List<Marker> markers = overlays(run.mapView, Marker.class);
        assertEquals(1, markers.size());
        // A single marker sits on the latest fix, not on the first one.
        assertEquals(39.9001, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals("20", text(run.stepText));
        // 16.2 m is 0.0162 km, which shows with two decimals as 0.02.
        assertEquals("0.02", text(run.distanceText));                // 16.2 m
        assertEquals("1.17", text(run.calorieText));                 // 70 kg x 0.0162 km x 1.036 kcal
        // The newest speed sample is 16.2 m over 5 s, 3.24 m/s.
        assertEquals(16.2 / 5, run.speeds.get(run.speeds.size() - 1), 1e-3);

        RunFixtures.click(run.toggleButton);
        assertEquals("Continue", text(run.toggleButton));
        // The shown time is saved while paused; it must be the same after 10 more seconds.
        String time = text(run.timeText);
        step(5);
        moveTo(39.9002, 116.4000);
        seconds(10);
        // The 5 steps and the fix sent while paused are not counted: the steps stay at 20 and the
        // track keeps 2 points.
        assertEquals("20", text(run.stepText));
        assertEquals(time, text(run.timeText));
        assertEquals(2, run.trackPoints.size());

        RunFixtures.click(run.toggleButton);
        assertEquals("Pause", text(run.toggleButton));
        step(1);
        seconds(5);
        // After resuming, only the single new step is added, giving 21.
        assertEquals("21", text(run.stepText));
        // No fix is sent after resuming, yet the test expects a third track point.
        assertEquals(3, run.trackPoints.size());
        assertFalse(time.equals(text(run.timeText)));
    }

    /** Starting a run needs a login: without one the run page opens the login screen. */
    @Test
    public void startWithoutLoginOpensLogin() {
        RunActivity page = Robolectric.buildActivity(RunActivity.class).setup().get();

        // setUp logged a user in, so the session is cleared after the page is built and before the
        // tap.
        com.talviren.yunjoy.account.UserSession.getInstance(app).clear();
        RunFixtures.click(page.findViewById(R.id.btn_run_go));

        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** A long enough run is saved and its result screen shows the figures, the route, the charts; share. */
    @Test
    public void finishedRunIsSavedAndShown() {
        // A distance target of 0.1 km, which the result screen shows as 100.0 m.
        MusicPrefs.getInstance(app).putString("com.talviren.yunjoy.LOSS_WAY", LossType.DISTANCE.getValue());
        MusicPrefs.getInstance(app).putFloat("com.talviren.yunjoy.LOSS_WAY_DISTANCE", 0.1f);
        StartRunActivity run = RunFixtures.startRunScreen(app, null).get();
        moveTo(39.9000, 116.4000);
        moveTo(39.9001, 116.4000);
        step(20);
        seconds(10);

        RunFixtures.click(run.findViewById(R.id.finishButton));
        // The test does not read the database until the run screen reports that it is finishing.
        assertTrue(com.talviren.yunjoy.RoboFixes.waitFor(run::isFinishing, 5000));

        List<RunData> saved = new RunDataDao(app).loadAll();
        assertEquals(1, saved.size());
        // The saved distance is the step distance, 20 × 0.81 m, in metres.
        assertEquals(16.2, saved.get(0).getDistance(), 1e-3);
        assertEquals(20, saved.get(0).getStep());
        Intent result = shadowOf(run).getNextStartedActivity();
        assertEquals(FinishRunActivity.class.getName(), result.getComponent().getClassName());

        // The result screen is built from the intent the run screen started, so it shows the saved
        // run.
        FinishRunActivity screen = Robolectric.buildActivity(FinishRunActivity.class, result).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(saved.get(0).getTime() >= 10);
        // The screen shows the saved seconds as hh:mm:ss, for example 12 s as 00:00:12.
        assertEquals(String.format("00:00:%02d", saved.get(0).getTime()), text((TextView) screen.findViewById(R.id.time)));
        assertEquals("0.02", text((TextView) screen.findViewById(R.id.distance)));
        assertEquals("1.17", text((TextView) screen.findViewById(R.id.cal)));
        // 16.2 m of a 100.0 m target gives 16.2%.
        assertEquals("16.2m/100.0m", text((TextView) screen.findViewById(R.id.goal)));
        assertEquals("Done (16.2%)", text((TextView) screen.findViewById(R.id.percent)));
        com.baidu.mapapi.map.MapView map = (com.baidu.mapapi.map.MapView) screen.findViewById(R.id.map);
        // Two markers, for the start and the end of a route of two points.
        assertEquals(2, overlays(map, Marker.class).size());
        assertEquals(2, overlays(map, Polyline.class).get(0).getPoints().size());
        assertEquals("Average 0.4 km/h", ((ChartView) screen.findViewById(R.id.view_speed)).getSlogan()); // 3-sample windows over 3
        // 1174.8 cal / 2 = 587.4 cal, which is 0.5874 kcal and shows as 0.6.
        assertEquals("Average 0.6 kcal", ((ChartView) screen.findViewById(R.id.view_kal)).getSlogan()); // running total of 2-sample averages: 1174.8 / 2

        RunFixtures.click(screen.findViewById(R.id.share));
        // The popup is read from the screen's private dialog field to check that the share tap
        // showed it.
        assertTrue(((SharePopup) ReflectionHelpers.getField(screen, "dialog")).isShowing());
    }

    /** Leaving the run screen for another app and coming back adds no location client: each fix arrives once. */
    @Test
    public void comingBackToTheRunKeepsOneLocationClient() {
        ActivityController<StartRunActivity> run = RunFixtures.startRunScreen(app, null);
        // The GPS listener count once the screen is set up; leaving and coming back must not raise
        // it, or each fix would reach the screen twice.
        int clients = gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size();
        // The lifecycle Android runs when the user goes to another app and comes back.
        run.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(clients, gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }

    /** A run under 5 m or 10 s is not saved: the screen asks, and leaves on "Leave". */
    @Test
    public void tooShortRunAsksBeforeLeaving() {
        StartRunActivity run = RunFixtures.startRunScreen(app, null).get();

        RunFixtures.click(run.findViewById(R.id.finishButton));
        // The prompt is not open when click returns, so the test waits for an alert dialog to
        // appear.
        assertTrue(com.talviren.yunjoy.RoboFixes.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt alone does not close the screen; only the tap on its OK button does.
        assertFalse(run.isFinishing());
        RunFixtures.click(ask.findViewById(R.id.dialog_btn_pop_update_ok));

        assertTrue(run.isFinishing());
        assertTrue(RunActivity.targetSet);
        List<RunData> saved = new RunDataDao(app).loadAll();
        // Either no list or an empty one means no run was stored.
        assertTrue(saved == null || saved.isEmpty());
    }
}
