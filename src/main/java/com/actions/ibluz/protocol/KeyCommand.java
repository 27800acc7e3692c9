/*
 * Builds a 9-byte key payload: the key's low byte, then action, then seven zeros. toBytes returns
 * that same array.
 */
package com.actions.ibluz.protocol;

public class KeyCommand {
	byte[] payload = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public KeyCommand(int key, byte action) {
		payload[0] = (byte) key;
		payload[1] = action;
	}

	public byte[] toBytes() {
		return payload;
	}
}
