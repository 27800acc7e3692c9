package com.talviren.yunjoy.music;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.main.activity.MusicActivity;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.service.PlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** What the online music tests share: the host's parts (player media, a parent for tab pages) and resets. */
final class OnlineFixture {
    private OnlineFixture() {}

    /** Every catalogue track "plays" for 200 s in the host's MediaPlayer. */
    static void mediaPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource ds) -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
    }

    /** MusicActivity as MainActivity's tab page: it gets a parent activity, as the tab host gives it. */
    static ActivityController<MusicActivity> musicPage(Intent intent) {
        // the local page binds the local player service, which the host runs
        PlayerService service = Robolectric.buildService(PlayerService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class), service.onBind(null));
        Activity parent = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<MusicActivity> c = Robolectric.buildActivity(MusicActivity.class, intent);
        shadowOf(c.get()).setParent(parent);
        c.setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    static void reset() {
        System.clearProperty("ximalaya.catalogue");
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
        OnlineMusicPlayActivity.cycleAtEnd = false;
        RoboFixes.resetXutils();
    }
}
