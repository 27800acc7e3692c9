package com.talviren.yunjoy.view;

/**
 *  用于监听取色相关数据  RGB 等
 */
public interface RgbListener {
	/**
	 * Parameter order is red, blue, green; ColorPickerTouchListener passes the channels in that
	 * same order.
	 */
	void onRgbChanged(int red, int blue, int green);
}
