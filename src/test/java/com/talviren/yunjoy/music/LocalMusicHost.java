package com.talviren.yunjoy.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.StartHost;
import com.talviren.yunjoy.main.activity.MusicActivity;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device the local music tests run on: three songs in the media store (files in dir), the
 * app's services bound as the host would, the storage permission (granted or not), and MainActivity
 * started with its music page.
 */
public class LocalMusicHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final TestMediaStore store = TestMediaStore.install();
    public MainActivity main;
    public MusicActivity music;
    public LocalMusicFragment fragment;

    /** Songs (title order): Apple/Ann 30 s 1 MB, Banana/Bob 40 s 2 MB, Cherry/Cat 50 s 3 MB. */
    public LocalMusicHost(File dir) throws Exception {
        store.addSong(dir, "Apple", "Ann", 30000, 1 << 20);
        store.addSong(dir, "Banana", "Bob", 40000, 2 << 20);
        store.addSong(dir, "Cherry", "Cat", 50000, 3 << 20);
        StartHost.bindServices();
    }

    public LocalMusicHost start(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        frame();
        music = (MusicActivity) main.getLocalActivityManager().getCurrentActivity();
        for (Fragment f : music.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalMusicFragment) {
                fragment = (LocalMusicFragment) f;
            }
        }
        return this;
    }

    /** Waits for the scan (it runs on its own thread) to fill the list. */
    public boolean listed(int count) {
        boolean listed = RoboFixes.waitFor(() -> fragment.adapter.getCount() == count, 5000);
        // from here frames (of the spinning views) come only as a test moves the clock
        ShadowChoreographer.setPaused(true);
        return listed;
    }

    /** Clicks a view; xUtils drops an @Event click within 300 ms of its last one (a static time). */
    public static void click(View view) {
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(LocalMusicHost.class.getClassLoader(),
                "org.xutils.view.EventListenerManager$DynamicHandler"), "lastClickTime", 0L);
        view.performClick();
        frame();
    }

    /**
     * Runs the main looper through one frame. With the frames paused, a window's layout holds
     * back the other messages until its frame, so plain idling is not enough.
     */
    public static void frame() {
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The singletons of the music area, and the paused frames, outlive a test. */
    public static void reset() {
        ReflectionHelpers.setStaticField(LocalMusicManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
        ShadowChoreographer.setPaused(false);
    }
}
