/*
 * Callback taking one packed color int; SuMoonExchangeView calls it on every draw.
 */
package com.talviren.yunjoy.view;

/**
 * 实现该接口的类   在颜色改变的时候对其他控件起作用，特别是对该参数进行传递  
 */
public interface ColorChangeListener {
    void onColorChanged(int color);
}
