/*
 * Callback that receives the new float rate when one changes.
 */
package com.talviren.yunjoy.view;

/**
 * 
 *	进度改变监听接口
 *
 */
public interface OnRateChangeListener {
    void onRateChanged(float rate);
}
