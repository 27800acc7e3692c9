/*
 * Robolectric tests of the SPP connection against the installed speaker. The first test goes
 * through discovery, a connect with the manager handshake, a disconnect on request, and then a
 * reported loss when the speaker goes silent. The second test checks that a disconnect issued
 * while the connect is still opening wins over the connect's outcome, once for a connect that
 * succeeds and once for one that fails. Each test records ConnectionCallback reports as strings in
 * events and compares whole lists, so the order and the absence of extra reports are both checked.
 */
package com.actions.ibluz.connection;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.actions.ibluz.SpeakerLink;
import com.actions.ibluz.bluetooth.BluetoothConnection;
import com.actions.ibluz.manager.BluzManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SppConnectionTest {
    /**
     * JUnit creates one instance per test, so each test gets a fresh link and event list.
     */
    private final SpeakerLink link = new SpeakerLink();
    private final List<String> events = new ArrayList<String>();

    @After
    public void tearDown() {
        link.close();
    }

    /** Discover, connect with handshake, disconnect, and a speaker that goes silent is reported lost. */
    @Test
    public void discoversConnectsHandshakesDisconnectsAndReportsLoss() {
        link.connection.setCallback(new ConnectionCallback() {
            public void onDiscoveryStarted() { events.add("started"); }
            public void onDiscoveryFinished() { events.add("finished"); }
            public void onFound(BluetoothDevice d) { events.add("found " + d.getName()); }
            public void onConnectionStateChanged(BluetoothDevice d, int state) { events.add("state " + state); }
        });
        assertTrue(link.connection.isEnabled());
        link.connection.startDiscovery();
        // Discovery reports asynchronously, so the test waits for the finished event before
        // comparing.
        SpeakerLink.await("discovery", () -> events.contains("finished"));
        // The exact list shows one device found, between start and finish.
        assertEquals(Arrays.asList("started", "found YunJoy Speaker", "finished"), events);

        BluzManager manager = link.manager();
        assertEquals(link.device, link.connection.getConnectedDevice());
        assertTrue(manager.isFeatureSupported(4));
        assertEquals("[16:Music, 17:Record]", manager.getEntries().toString());
        // events was not cleared, so the connect's CONNECTING and then CONNECTED reports follow
        // the discovery events.
        assertEquals(Arrays.asList("started", "found YunJoy Speaker", "finished", "state " + BluetoothConnection.STATE_CONNECTING,
                "state " + BluetoothConnection.STATE_CONNECTED), events);

        manager.shutdown();
        link.connection.disconnect(link.device);
        // The disconnect is checked at once without waiting, so it must take effect synchronously.
        assertFalse(link.connection.isConnected());
        assertNull(link.connection.getSession());
        // A disconnect on request reports through DeviceListener as well.
        assertEquals(Arrays.asList("connected " + SpeakerLink.ADDRESS, "disconnected " + SpeakerLink.ADDRESS), link.deviceEvents);

        // Without this reset, the second manager() would return before the new manager's ready
        // callback.
        link.ready = false;
        link.manager();
        link.speaker.switchOff();
        events.clear();
        // Nothing disconnects on request here, so only the speaker falling silent can bring the
        // connection to STATE_LOST.
        SpeakerLink.await("loss reported", () -> events.contains("state " + BluetoothConnection.STATE_LOST));
        assertFalse(link.connection.isConnected());
        // The loss is also reported through DeviceListener, as the latest device event.
        assertEquals("disconnected " + SpeakerLink.ADDRESS, link.deviceEvents.get(link.deviceEvents.size() - 1));
    }

    /** Disconnecting while the connect is still opening stays disconnected, whether that connect then succeeds
     *  or fails: no session, no connected device, and no connected or failure report afterwards. */
    @Test
    public void disconnectWhileConnectingStaysDisconnected() throws InterruptedException {
        link.connection.setCallback(new ConnectionCallback() {
            public void onDiscoveryStarted() {}
            public void onDiscoveryFinished() {}
            public void onFound(BluetoothDevice d) {}
            public void onConnectionStateChanged(BluetoothDevice d, int state) { events.add("state " + state); }
        });
        // The first attempt would connect successfully; for the second the speaker is switched
        // off, so that connect fails.
        for (int attempt = 0; attempt < 2; attempt++) {
            if (attempt == 1) {
                link.speaker.switchOff(); // the second connect fails
            }
            events.clear();
            link.deviceEvents.clear();
            link.connection.connect(link.device);
            // Issued right away, while the connect is still opening.
            link.connection.disconnect(link.device);
            // let the connect thread finish and its result reach the main looper
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                // Waits up to 5 s for each thread named BluzConnect, so the connect's result is
                // already posted before the looper runs.
                if ("BluzConnect".equals(t.getName())) t.join(5000);
            }
            // Delivers whatever the connect thread posted to the main looper, so a late connected
            // or failure report would appear in events.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse("connected after disconnect", link.connection.isConnected());
            assertNull(link.connection.getSession());
            // Exactly CONNECTING then DISCONNECTED, with no later CONNECTED or failure report,
            // whichever way the connect ended.
            assertEquals(Arrays.asList("state " + BluetoothConnection.STATE_CONNECTING,
                    "state " + BluetoothConnection.STATE_DISCONNECTED), events);
            // One disconnected device event and no connected one.
            assertEquals(Arrays.asList("disconnected " + SpeakerLink.ADDRESS), link.deviceEvents);
        }
    }
}
