/*
 * Notified with 1 or 2 when BluzManager's subMode changes.
 */
package com.actions.ibluz.manager;

public interface ModeListener {
	void onModeChanged(int mode);
}
