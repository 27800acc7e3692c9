/*
 * Sends the volume to the device through the fragment's manager only when the user releases the
 * bar, so setProgress calls from setVolume are not echoed back.
 */
package com.talviren.yunjoy.smart;

import android.widget.SeekBar;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final SmartFragment fragment;

    VolumeSeekListener(SmartFragment stepPaugeFragment) {
        this.fragment = stepPaugeFragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.fragment.ibluzManager.setVolume(seekBar.getProgress());
    }
}
