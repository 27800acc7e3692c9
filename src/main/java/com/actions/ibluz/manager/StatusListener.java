/*
 * Notified of changes to the display state (1 to 3) and to two indexes.
 */
package com.actions.ibluz.manager;

public interface StatusListener {
	void onStateChanged(int state);
	void onSecondaryChanged(int index);
	void onPrimaryChanged(int index);
}
