/*
 * Receives a device time as hour, minute and second.
 */
package com.actions.ibluz.manager;

public abstract interface TimeListener {

	void onTimeChanged(int hour, int minute, int second);

}
