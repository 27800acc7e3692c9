package com.talviren.yunjoy;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.talviren.yunjoy.music.service.PlayerService;
import com.talviren.yunjoy.smart.movement.service.RunService;
import com.talviren.yunjoy.smart.movement.steppage.StepService;
import com.talviren.yunjoy.stubs.server.AccountServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/** The host's part of the start: the local server and the speaker from stubs/, and the app's bound services. */
public final class StartHost {
    private StartHost() {}

    static void startServers() throws Exception {
        AccountServer server = new AccountServer();
        server.start(Integer.getInteger("port", 0));
        System.setProperty("yunjoy.server", server.baseUrl());
        System.out.println("StartApp: account server at " + server.baseUrl());
        SpeakerFixture.install("00:11:22:33:44:55", "YunJoy");
        // the catalogue's streams (.invalid): the host's MediaPlayer plays each for 200 s, as OnlineFixture.mediaPlays()
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200_000, 0));
    }

    private static final java.util.Map<Class<?>, Service> running = new java.util.HashMap<>();

    /**
     * Robolectric binds a service only when told which binder to hand out: the services the app binds (its
     * bindService calls), created. Started services (UseTimeService, OnlinePlayerService) are left to startServices().
     */
    public static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        running.clear();
        for (Class<?> cls : new Class<?>[] { PlayerService.class, RunService.class, StepService.class }) {
            Intent intent = new Intent(app, cls);
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
            running.put(cls, service);
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), binder);
            }
        }
    }

    /** Robolectric only records startService: as Android, create each started service once and hand it each start. */
    static void startServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            Service service = running.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
                running.put(cls, service);
            }
            service.onStartCommand(intent, 0, 0);
        }
    }
}
