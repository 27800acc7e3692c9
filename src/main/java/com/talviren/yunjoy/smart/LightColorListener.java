/*
 * Color-picker callbacks for the light screen. A reset zeroes the brightness bar and sends
 * brightness 0, and a pick packs the three channels into one LIGHT mode value and remembers the
 * picked color.
 */
package com.talviren.yunjoy.smart;

import android.graphics.Color;
import android.util.Log;

import com.talviren.yunjoy.view.ColorPickerListener;

class LightColorListener implements ColorPickerListener {
    final LightActivity activity;

    LightColorListener(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public void onPickerReset() {
        this.activity.brightnessBar.setProgress(0);
        this.activity.controller.sendVolume(0, 0, 80, SmartMode.LIGHT);
    }

    @Override
    public void onColorPicked(int i, int i1, int i2) {
        Log.i(getClass().getCanonicalName(), "red=" + i + "  blue=" + i1 + "   green=" + i2);
        // i fills bits 16-23, i1 bits 8-15 and i2 bits 0-7, so i=255, i1=0, i2=128 packs to
        // 0xFF0080.
        this.activity.controller.sendMode((i << 16) | (i2 << 0) | (i1 << 8), SmartMode.LIGHT);
        // Here i2 is passed as the green argument and i1 as the blue one.
        this.activity.selectedColor = Color.rgb(i, i2, i1);
    }
}
