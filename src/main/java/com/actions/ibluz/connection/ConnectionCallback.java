package com.actions.ibluz.connection;

import android.bluetooth.BluetoothDevice;

/**
 * Reports connection progress. onError carries the device and a code.
 */
public interface ConnectionCallback {
	void onClosed();
	void onConnecting();
	void onConnected(BluetoothDevice device);
	void onError(BluetoothDevice device, int code);
}
