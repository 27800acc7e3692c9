package com.actions.ibluz.connection;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.actions.ibluz.bluetooth.BleConnection;
import com.actions.ibluz.bluetooth.BluetoothConnection;
import com.actions.ibluz.bluetooth.SppConnection;

import java.util.UUID;

public class ConnectionFactory {
	private static UUID sppUuid = null;
	/**
	 * Returns null when the device has no Bluetooth adapter or when use is not SPP, BLE or
	 * SPP_ONLY. A null use throws.
	 */
	public static Connection create(Context context, String use) {
		BluetoothConnection connection = null;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return connection;
		}
		
		if (use.equals("SPP")) {
			// Create a client object with SPP.
			connection = new SppConnection(context, true, sppUuid);
		} else if (use.equals("BLE")) {
			// Create a client object with BLE.
			connection = new BleConnection(context);
		} else if (use.equals("SPP_ONLY")) {
			// Create a client object for SPP only.
			connection = new SppConnection(context, false, sppUuid);
		}
		return connection;
	}
}
