/*
 * Receives raw custom command replies that CustomCommandReceiver relays from the protocol.
 */
package com.actions.ibluz.manager;

public interface CustomCommandListener
{
	void onCustomCommand(int aPage, int aError, int aCode, byte[] aValue);
}
