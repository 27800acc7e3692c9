/*
 * Callback receiving three int channel values; ColorPickerTouchListener calls it for each sampled
 * pixel.
 */
package com.talviren.yunjoy.view;

/**
 *   颜色取色回调参数
 */
public interface ColorSelectListener {
    void onColorSelected(int red, int green, int blue);
}
