/*
 * Receives player events from status reports, chosen by their event code.
 */
package com.actions.ibluz.manager;

public interface PlayerListener {
    void onPlayerReset();	
    void onPlayerStatus(int status);
	void onPlayerEvent(int type, int index, ControlListener listener);
}
