package com.actions.ibluz.connection;

import android.bluetooth.BluetoothDevice;

/**
 * Reports discovery and connection progress. onConnectionStateChanged carries the device and a state
 * code (see BluetoothConnection).
 */
public interface ConnectionCallback {
	void onDiscoveryStarted();
	void onDiscoveryFinished();
	void onFound(BluetoothDevice device);
	void onConnectionStateChanged(BluetoothDevice device, int state);
}
