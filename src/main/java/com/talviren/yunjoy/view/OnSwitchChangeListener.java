package com.talviren.yunjoy.view;

/**
 * Called by IosSwitchGestureListener after a tap sets the new state.
 */
public interface OnSwitchChangeListener {
	
	/**
	 * Switch的值改变时被执行
	 * @param b true=on，false=off
	 */
	void onSwitchChanged(boolean b);
}
