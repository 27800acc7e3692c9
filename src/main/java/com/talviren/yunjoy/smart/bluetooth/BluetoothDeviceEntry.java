/*
 * Holds a Bluetooth device together with an RSSI signal-strength value.
 */
package com.talviren.yunjoy.smart.bluetooth;

import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceEntry {
    public BluetoothDevice device;
    public int             rssi;

    public BluetoothDeviceEntry(BluetoothDevice dev, int r) {
        device = dev;
        rssi = r;
    }
}
