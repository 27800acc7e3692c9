package com.talviren.yunjoy.shadows;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.talviren.yunjoy.SpeakerFixture;
import com.talviren.yunjoy.stubs.speaker.Speaker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.IOException;
import java.util.UUID;

/**
 * Robolectric 4.18.1 hands out one shared socket for every device, whose streams stay open after close.
 * For a device of an installed speaker (SpeakerFixture) this makes a fresh socket per call and lets the
 * speaker serve it (a switched-off speaker refuses the link, as a radio does); other devices keep Robolectric's
 * behaviour.
 */
@Implements(BluetoothDevice.class)
public class SpeakerDeviceShadow extends ShadowBluetoothDevice {
    @RealObject private BluetoothDevice real;

    @Implementation
    @Override
    protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
        Speaker speaker = SpeakerFixture.speaker(real.getAddress());
        if (speaker == null) {
            return super.createRfcommSocketToServiceRecord(uuid);
        }
        if (!speaker.isOn()) {
            throw new IOException("the speaker is off");
        }
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        SpeakerFixture.serve(speaker, socket);
        return socket;
    }
}
