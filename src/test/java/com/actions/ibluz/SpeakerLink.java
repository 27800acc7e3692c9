/*
 * Builds, for Robolectric tests, the SDK's SPP connection to a speaker installed through
 * SpeakerFixture, and drives the main looper until asynchronous results arrive. Each instance
 * installs its own speaker, device and connection, and close() undoes them. DeviceListener
 * callbacks are recorded as strings in deviceEvents, and manager() returns a BluzManager only
 * after its ready callback has run.
 */
package com.actions.ibluz;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.actions.ibluz.connection.Connection;
import com.actions.ibluz.connection.ConnectionFactory;
import com.actions.ibluz.connection.DeviceListener;
import com.actions.ibluz.manager.BluzManager;
import com.talviren.yunjoy.RoboFixes;
import com.talviren.yunjoy.SpeakerFixture;
import com.talviren.yunjoy.stubs.speaker.Speaker;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test glue: the SDK's SPP connection and manager over the speaker stand-in (SpeakerFixture). */
public final class SpeakerLink {
    public static final String ADDRESS = "00:11:22:33:44:55";

    public final Speaker speaker = SpeakerFixture.install(ADDRESS, "YunJoy Speaker");
    public final BluetoothDevice device = SpeakerFixture.device(ADDRESS);
    public final Connection connection = ConnectionFactory.create(RuntimeEnvironment.getApplication(), "SPP");
    /**
     * Holds entries such as "connected <address>" and "disconnected <address>" in the order the
     * callbacks ran.
     */
    public final List<String> deviceEvents = new ArrayList<String>();
    /**
     * The manager's ready callback sets this to true. Tests reset it to false before a second
     * manager() call, or that call would return before the new manager is ready.
     */
    public boolean ready;

    public SpeakerLink() {
        connection.addListener(new DeviceListener() {
            @Override
            public void onDeviceDisconnected(BluetoothDevice d) {
                deviceEvents.add("disconnected " + d.getAddress());
            }

            @Override
            public void onDeviceConnected(BluetoothDevice d) {
                deviceEvents.add("connected " + d.getAddress());
            }
        });
    }

    public void connect() {
        connection.connect(device);
        // The connect completes asynchronously, so this polls isConnected.
        await("connected", connection::isConnected);
    }

    /** Connects and builds the manager; returns once its ready callback ran. */
    public BluzManager manager() {
        connect();
        BluzManager manager = new BluzManager(RuntimeEnvironment.getApplication(), connection, () -> ready = true);
        await("manager ready", () -> ready);
        return manager;
    }

    /** Runs the main looper (its clock included) while the speaker's threads work, until the condition holds. */
    public static void await(String what, BooleanSupplier condition) {
        // Runs at most 1000 rounds, each advancing the looper clock by 50 ms and then sleeping 5
        // ms of real time so the speaker's threads can run. An interrupt ends the loop early and
        // leaves the outcome to the assertion.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                break;
            }
        }
        // The failure message names what was awaited.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public void close() {
        // Runs after each test, from its @After method.
        connection.release();
        SpeakerFixture.reset();
        RoboFixes.resetXutils();
    }
}
