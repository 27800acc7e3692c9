/*
 * Two-value enum for the vertical direction of a swipe.
 */
package com.talviren.yunjoy.view;

/**
 * 描述：手势滑动的上下方向
 */
enum Direction {
    UP, DOWN
}
