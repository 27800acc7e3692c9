package com.talviren.yunjoy.view;

/**
 * 
 *	布尔值改变监听接口
 *
 */
public interface OnBooleanChangeListener {
	
	/**
	 * 布尔值更改时调用该接口
	 * @param value 布尔值
	 */
    void onBooleanChanged(boolean value);
}
