/*
 * Callback pair marking the start and the end of a scroll.
 */
package com.talviren.yunjoy.view;

/**
 * 描述：滑动监听事件 
 */
public interface ScrollListener {
    void onScrollStart();
    void onScrollEnd();

}
