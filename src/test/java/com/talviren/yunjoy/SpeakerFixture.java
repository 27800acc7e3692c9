package com.talviren.yunjoy;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.talviren.yunjoy.stubs.speaker.Speaker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Puts the speaker stand-in (stubs/.../speaker/Speaker) into Robolectric's Bluetooth, the radio's part:
 * {@code Speaker s = SpeakerFixture.install("00:11:22:33:44:55", "YunJoy");} turns the adapter on and makes a
 * named device that discovery finds (shadows/SpeakerAdapterShadow sends the STARTED, FOUND and FINISHED
 * broadcasts), and every RFCOMM socket made for it (shadows/SpeakerDeviceShadow) is served by the speaker on
 * its own thread until the socket is closed. Call {@link #reset()} after each test.
 */
public final class SpeakerFixture {
    private static final Map<String, Speaker> speakers = new LinkedHashMap<String, Speaker>();

    private SpeakerFixture() {}

    public static synchronized Speaker install(String address, String name) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter.getRemoteDevice(address)).setName(name);
        Speaker speaker = new Speaker();
        speakers.put(address, speaker);
        return speaker;
    }

    public static BluetoothDevice device(String address) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    public static synchronized void reset() {
        for (Speaker speaker : speakers.values()) {
            speaker.switchOff();
        }
        speakers.clear();
    }

    public static synchronized Speaker speaker(String address) {
        return speakers.get(address);
    }

    /** Called by SpeakerAdapterShadow.startDiscovery: the radio reports the installed speakers. */
    public static synchronized void announce(final BluetoothAdapter adapter) {
        final Context context = RuntimeEnvironment.getApplication();
        final BluetoothDevice[] found = new BluetoothDevice[speakers.size()];
        int i = 0;
        for (String address : speakers.keySet()) {
            found[i++] = adapter.getRemoteDevice(address);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
            for (BluetoothDevice device : found) {
                context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                        .putExtra(BluetoothDevice.EXTRA_NAME, device.getName()));
            }
            adapter.cancelDiscovery();
            context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        });
    }

    /** Called by SpeakerDeviceShadow for each RFCOMM socket made for a speaker's device. */
    public static void serve(final Speaker speaker, final BluetoothSocket socket) {
        final ShadowBluetoothSocket shadow = shadowOf(socket);
        Thread peer = new Thread(() -> {
            try {
                speaker.serve(new SocketSide(socket, speaker, shadow.getOutputStreamSink()), shadow.getInputStreamFeeder());
            } catch (IOException e) {
                // the SDK's side went away
            } finally {
                try {
                    shadow.getInputStreamFeeder().close();
                } catch (IOException ignored) {
                }
            }
        }, "Speaker " + socket);
        peer.setDaemon(true);
        peer.start();
    }

    /**
     * What the app writes to the socket. The pipe never ends by itself (closing a shadow socket leaves its
     * streams open), so this ends the stream once the socket was connected and is closed again, or the
     * speaker is switched off.
     */
    private static class SocketSide extends InputStream {
        private final BluetoothSocket socket;
        private final Speaker speaker;
        private final InputStream sink;
        private boolean connected;

        SocketSide(BluetoothSocket socket, Speaker speaker, InputStream sink) {
            this.socket = socket;
            this.speaker = speaker;
            this.sink = sink;
        }

        private boolean waitForData() throws IOException {
            while (sink.available() == 0) {
                connected |= socket.isConnected();
                if ((connected && !socket.isConnected()) || !speaker.isOn()) {
                    return false;
                }
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int read() throws IOException {
            return waitForData() ? sink.read() : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0) return 0;
            return waitForData() ? sink.read(b, off, Math.min(len, sink.available())) : -1;
        }
    }
}
