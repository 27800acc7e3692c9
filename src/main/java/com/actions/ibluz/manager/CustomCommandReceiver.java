/*
 * Relays custom command replies from the protocol to the manager's current CustomCommandListener.
 * It reads the field at each call, so a later setCustomListener takes effect; nothing happens
 * while the field is null.
 */
package com.actions.ibluz.manager;

import android.util.Log;

import com.actions.ibluz.protocol.InfoListener;

class CustomCommandReceiver implements InfoListener {
	final BluzManager owner;

	CustomCommandReceiver(BluzManager manager) {
		owner = manager;
	}

	@Override
	public void onInfo(int page, int error, int code, byte[] value) {
		Log.i(BluzManager.TAG, "OnCustomCommandInfoReady");

		if (owner.customListener != null) {
			owner.customListener.onCustomCommand(page, error, code, value);
		}
		
	}
}
