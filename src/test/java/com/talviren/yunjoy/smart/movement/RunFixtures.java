package com.talviren.yunjoy.smart.movement;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.account.UserSession;
import com.talviren.yunjoy.database.UserDao;
import com.talviren.yunjoy.dto.UserDto;
import com.talviren.yunjoy.main.activity.RunActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.smart.movement.db.RunData;
import com.talviren.yunjoy.smart.movement.db.RunDataDao;
import com.talviren.yunjoy.smart.movement.service.RunService;
import com.talviren.yunjoy.smart.movement.steppage.StepService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.db.DbManagerImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/** What the run tests share: stored runs, a stored login, and the app's statics reset after each test. */
public final class RunFixtures {
    private RunFixtures() {}

    /** A user saved as the app saves a login (UserDao), restored by UserSession as at a start. */
    public static void login(Context context, int id, String height, String weight) {
        UserDto user = new UserDto();
        user.setId(id);
        user.setPhone("13800138000");
        user.setHeight(height);
        user.setWeight(weight);
        new UserDao(context).saveOrUpdate(user);
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
    }

    /** Stores a run as RunFinishTask does: distance in m, time in s, calories in cal. */
    public static RunData saveRun(Context context, long date, double meters, int seconds, double cal, String speedJson) {
        RunData run = new RunData();
        run.setDate(date);
        run.setSimpleDate(new java.text.SimpleDateFormat("yyyy-MM-dd").format(date));
        run.setDistance(meters);
        run.setTime(seconds);
        run.setKal(cal);
        run.setSpeed(speedJson);
        run.setKals("[0,0,0,0,0,0,0,0,0,0]");
        run.setStep(seconds * 2);
        run.setPoints("[]");
        run.setLossType(LossType.TIME.getValue());
        run.setTargetValue(30);
        new RunDataDao(context).save(run);
        return run;
    }

    /** A tap. xUtils drops a click within 300 ms (real time) of the last one: a test taps faster. */
    public static void click(android.view.View view) {
        forgetLastClick();
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void forgetLastClick() {
        try {
            ReflectionHelpers.setStaticField(Class.forName("org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The run screen as Android starts it: its two services created and bound (Robolectric binds a service only
     * to a binder the test names).
     */
    public static org.robolectric.android.controller.ActivityController<StartRunActivity> startRunScreen(Context context, Intent intent) {
        StepService steps = Robolectric.buildService(StepService.class).create().get();
        RunService route = Robolectric.buildService(RunService.class).create().get();
        ShadowApplication app = Shadows.shadowOf((Application) context.getApplicationContext());
        app.setComponentNameAndServiceForBindServiceForIntent(new Intent(context, StepService.class),
                new ComponentName(context, StepService.class), steps.onBind(null));
        app.setComponentNameAndServiceForBindServiceForIntent(new Intent(context, RunService.class),
                new ComponentName(context, RunService.class), route.onBind(null));
        org.robolectric.android.controller.ActivityController<StartRunActivity> run =
                Robolectric.buildActivity(StartRunActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return run;
    }

    public static void reset() {
        Map<?, DbManagerImpl> dbs = ReflectionHelpers.getStaticField(DbManagerImpl.class, "DAO_MAP");
        for (DbManagerImpl db : new ArrayList<>(dbs.values())) {
            try {
                db.close();
            } catch (IOException ignored) {
            }
        }
        RoboFixes.resetXutils();
        ReflectionHelpers.setStaticField(UserSession.class, "instance", null);
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
        RunActivity.targetSet = true;
    }
}
