/*
 * Seek-bar listener for the light screen that acts only when the user lifts their finger: it sends
 * the bar's progress as a LIGHT volume command and then marks the color control open.
 */
package com.talviren.yunjoy.smart;

import android.widget.SeekBar;

class LightBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final LightActivity activity;

    LightBrightnessListener(LightActivity lightActivity) {
        this.activity = lightActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.controller.sendVolume(0, seekBar.getProgress(), 80, SmartMode.LIGHT);
        this.activity.colorControl.setOpen(true);
    }
}
