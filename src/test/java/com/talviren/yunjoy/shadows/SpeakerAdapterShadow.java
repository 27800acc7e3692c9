package com.talviren.yunjoy.shadows;

import android.bluetooth.BluetoothAdapter;

import com.talviren.yunjoy.SpeakerFixture;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * Robolectric's startDiscovery only sets a flag; a radio also reports what it finds. This lets
 * SpeakerFixture post the discovery broadcasts for the installed speakers.
 */
@Implements(BluetoothAdapter.class)
public class SpeakerAdapterShadow extends ShadowBluetoothAdapter {
    @RealObject private BluetoothAdapter real;

    @Implementation
    @Override
    protected boolean startDiscovery() {
        boolean started = super.startDiscovery();
        SpeakerFixture.announce(real);
        return started;
    }
}
