/*
 * Notified by BluzManager when its three grouped values or the fourth one change.
 */
package com.actions.ibluz.manager;

public interface ChangeListener {
	void onValuesChanged(int valueA, int valueB, int valueC);	
	void onValueChanged(int valueC);
}
