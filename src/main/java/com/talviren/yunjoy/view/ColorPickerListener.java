/*
 * Callback pair for a color picker: a reset with no arguments, and a pick carrying three channel
 * ints.
 */
package com.talviren.yunjoy.view;

/**
更新取色器 ,  一般用于两个View 之间通信
 */
public interface ColorPickerListener {
    void onPickerReset();
    void onColorPicked(int red, int green, int blue);

}
