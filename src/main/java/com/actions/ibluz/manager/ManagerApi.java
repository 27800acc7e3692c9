/*
 * Core BluzManager operations: readiness, folder entries, raw commands, clock sync, polling on or
 * off, and shutdown.
 */
package com.actions.ibluz.manager;

import java.util.List;

public abstract interface ManagerApi {

	boolean isReady();
	
	List<TrackEntry> getEntries();

	void sendCustomCommand(int page, int error, int code, byte[] value);

	void setCustomListener(CustomCommandListener listener);

	void syncTime();

	void shutdown();

	void setRunning(boolean running);
}
