/*
 * Checked exception carrying a message and its related CycleWheelView.
 */
package com.talviren.yunjoy.view;

public class CycleWheelViewException extends Exception{

	final CycleWheelView wheelView;
	
	public CycleWheelViewException(CycleWheelView wheelView, String s) {
		super(s);
		this.wheelView = wheelView;
	}
}
