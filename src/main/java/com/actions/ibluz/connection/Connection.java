/*
 * Abstracts a Bluetooth link to one device: enabling the adapter, discovery, connecting and
 * closing, listener registration, and the Session that the protocol layer talks over.
 */
package com.actions.ibluz.connection;

import android.bluetooth.BluetoothDevice;

import com.actions.ibluz.bluetooth.Session;

public interface Connection {
	void disconnect(BluetoothDevice device);
	public BluetoothDevice getDevice();
	public void setDevice(BluetoothDevice device);
	public void addListener(DeviceListener listener);
	public void setCallback(ConnectionCallback listener);
	public Session getSession();
	/**
	 * BluzManager's PollTask calls this with null once pollCount reaches 25 unanswered status
	 * polls.
	 */
	public void onDeviceChanged(BluetoothDevice device);
	public boolean isConnected();
	public boolean isSupported();
	public void close();
	public BluetoothDevice getConnectedDevice();
	public void release();
	public void startDiscovery();
	public void connect(BluetoothDevice device);
	public boolean isEnabled();
	public void enable();
}
