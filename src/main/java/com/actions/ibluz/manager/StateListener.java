/*
 * Notified when the play state (1 or 2) or the repeat state changes.
 */
package com.actions.ibluz.manager;

public interface StateListener {
	void onRepeatChanged(int repeat);
	void onPlayStateChanged(int state);
}
