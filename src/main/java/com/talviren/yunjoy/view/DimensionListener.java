/*
 * Callback receiving a new width and height as two ints.
 */
package com.talviren.yunjoy.view;

public interface DimensionListener {
    void onDimensionsChanged(int width,int height);


}
