package com.talviren.yunjoy.music;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.support.v4.app.Fragment;

import com.talviren.yunjoy.MainActivity;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.main.activity.MusicActivity;
import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.MusicPrefs;
import com.talviren.yunjoy.music.service.PlayerService;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device the local music tests run on: three songs in the media store (files in dir), the
 * storage permission granted, PlayerService running for bindService (Robolectric binds only what a
 * test names), and MainActivity started with its music page.
 */
public class LocalMusicHost {

    public final Application app = RuntimeEnvironment.getApplication();
    public final TestMediaStore store = TestMediaStore.install();
    public ServiceController<PlayerService> service;
    public MainActivity main;
    public MusicActivity music;
    public LocalMusicFragment fragment;

    /** Songs (title order): Apple/Ann 30 s 1 MB, Banana/Bob 40 s 2 MB, Cherry/Cat 50 s 3 MB. */
    public LocalMusicHost(File dir) throws Exception {
        // frames (the spinning views) come only as a test moves the clock, so time moves only then
        ShadowChoreographer.setPaused(true);
        store.addSong(dir, "Apple", "Ann", 30000, 1 << 20);
        store.addSong(dir, "Banana", "Bob", 40000, 2 << 20);
        store.addSong(dir, "Cherry", "Cat", 50000, 3 << 20);
        service = Robolectric.buildService(PlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerService.class),
                service.get().onBind(null));
    }

    public LocalMusicHost start(boolean storageGranted) {
        if (storageGranted) {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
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
        boolean ok = RoboFixes.waitFor(() -> fragment.adapter.getCount() == count, 5000);
        System.err.println("\nDBG fragment=" + fragment + " list=" + LocalMusicManager.getInstance().getPlayList() + " perms=" + shadowOf(app).getBroadcastIntents() + " granted=" + app.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) + " main=" + main.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE));
        return ok;
    }

    /** The singletons of the music area outlive a test's Application. */
    public static void reset() {
        ReflectionHelpers.setStaticField(LocalMusicManager.class, "instance", null);
        ReflectionHelpers.setStaticField(MusicPrefs.class, "instance", null);
        RoboFixes.resetXutils();
    }
}
