package com.talviren.yunjoy;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.talviren.yunjoy.stubs.server.AccountServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
    }

    /** Robolectric binds a service only when told which binder to hand out: each service of the manifest, created. */
    public static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Class<?> cls;
            try {
                cls = Class.forName(info.name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            Intent intent = new Intent().setClassName(app, info.name);
            Service service = Robolectric.buildService(cls.asSubclass(Service.class), intent).create().get();
            IBinder binder = service.onBind(intent);
            if (binder != null) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, info.name), binder);
            }
        }
    }
}
