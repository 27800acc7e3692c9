/*
 * Checks two jobs of MainActivity: answering pages' storage-permission requests through
 * broadcasts, and passing activity results to a static callback. Each test launches the activity
 * with Robolectric and idles the main looper so posted broadcasts are delivered before asserting.
 * Static state set during a test, xUtils' application and the result callback, is cleared
 * afterwards.
 */
package com.talviren.yunjoy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @org.junit.Before
    public void setUp() throws Exception {
        StartHost.bindServices();
    }

    @After
    public void tearDown() {
        RoboFixes.resetXutils();
        // The callback is static, so leaving it set would route a later test's results into this
        // test's lambda.
        MainActivity.setActivityResultCallback(null);
    }

    /** A page's storage-permission request is answered: after the user's answer, or at once when already granted. */
    @Test
    public void answersWritePermissionRequests() {
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> answers = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // An answer without the extra counts as false.
                answers.add(intent.getBooleanExtra("write_permission", false));
            }
        }, new IntentFilter("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS_CALLBACK"));
        // the music page asks as it starts
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // Nothing is broadcast until the user answers the request the activity made while
        // starting.
        assertEquals(0, answers.size());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf((Activity) main).getLastRequestedPermission().requestedPermissions[0]);
        // The request code is taken from the recorded request so the answer matches it; denying
        // yields a single false answer.
        main.onRequestPermissionsResult(shadowOf((Activity) main).getLastRequestedPermission().requestCode,
                new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, new int[] { PackageManager.PERMISSION_DENIED });
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false), answers);

        // Once granted, a new request is answered at once with true, without asking the user.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.sendBroadcast(new Intent("com.talviren.yunjoy.SYSTEM_WRITE_PERMISSIONS"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(false, true), answers);
    }

    /** Results of activities a page started through getParent() reach the callback the page set. */
    @Test
    public void passesActivityResultsToThePage() {
        int[] got = new int[2];
        MainActivity.setActivityResultCallback((requestCode, resultCode, data) -> {
            got[0] = requestCode;
            got[1] = resultCode;
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Activities started during setup are dropped so the next lookup returns the one started
        // below.
        shadowOf((Activity) main).clearNextStartedActivities();
        main.startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), 100);
        Intent started = shadowOf((Activity) main).getNextStartedActivity();
        // Delivers RESULT_OK for the started intent as if that activity had finished; the callback
        // records request code 100 and the result code.
        shadowOf((Activity) main).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(100, got[0]);
        assertEquals(Activity.RESULT_OK, got[1]);
        // The result starts no further activity.
        assertNull(shadowOf((Activity) main).getNextStartedActivity());
    }
}
