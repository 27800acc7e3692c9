package com.actions.ibluz.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Link over an RFCOMM socket to the device's serial port service. "SPP" (insecureFallback true) retries
 * a failed secure connect with an insecure socket; "SPP_ONLY" uses the secure socket only.
 */
public class SppConnection extends BluetoothConnection {
	/** The standard Serial Port Profile service UUID, used when no UUID is given. */
	public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final boolean insecureFallback;
	private final UUID uuid;

	public SppConnection(Context context, boolean insecureFallback, UUID uuid) {
		super(context);
		this.insecureFallback = insecureFallback;
		this.uuid = uuid != null ? uuid : SPP_UUID;
	}

	@Override
	protected Session open(BluetoothDevice device) throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
		try {
			socket.connect();
		} catch (IOException e) {
			socket.close();
			if (!insecureFallback) {
				throw e;
			}
			socket = device.createInsecureRfcommSocketToServiceRecord(uuid);
			try {
				socket.connect();
			} catch (IOException e2) {
				socket.close();
				throw e2;
			}
		}
		return new Session(socket.getInputStream(), socket.getOutputStream(), socket);
	}
}
