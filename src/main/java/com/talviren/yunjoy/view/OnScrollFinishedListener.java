/*
 * Callback with one no-argument method, run when scrolling completes.
 */
package com.talviren.yunjoy.view;

public interface OnScrollFinishedListener {
	
	/**
	 * 滚动完成时执行该方法
	 */
	void onScrollFinished();
}
