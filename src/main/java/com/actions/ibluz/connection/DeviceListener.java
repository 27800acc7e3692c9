/*
 * Receives notice when a Bluetooth device connects or disconnects.
 */
package com.actions.ibluz.connection;

import android.bluetooth.BluetoothDevice;

public interface DeviceListener {
	void onDeviceDisconnected(BluetoothDevice device);
	void onDeviceConnected(BluetoothDevice device);
}
