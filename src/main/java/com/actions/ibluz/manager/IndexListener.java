/*
 * Notified with 1 or 0 when BluzManager's subFlag changes.
 */
package com.actions.ibluz.manager;

public interface IndexListener {
	void onIndexChanged(int status);
}
