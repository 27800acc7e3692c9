/*
 * WheelView calls these from its touch handling; a tap without dragging triggers neither.
 */
package com.talviren.wheelview;

/**
 * 滚轮滚动监听: 手指拖动开始和滚轮停在某一项上时回调
 */
public interface WheelChangedListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
