/*
 * Notified with the device volume when a status report changes it.
 */
package com.actions.ibluz.manager;

public interface VolumeListener {
	void onVolumeChanged(int volume);
}
