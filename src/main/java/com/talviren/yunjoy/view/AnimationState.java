package com.talviren.yunjoy.view;

/**
 * 动画的开始 结束 取消标志
 */
public enum AnimationState {

    /**
     * Only three states exist; pausing and repeating are not represented.
     */
    START, END, CANCEL
}
