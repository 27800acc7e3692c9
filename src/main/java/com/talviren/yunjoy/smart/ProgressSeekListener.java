package com.talviren.yunjoy.smart;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BluetoothMusicActivity activity;

    ProgressSeekListener(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Sent only once the touch ends, not on every progress step. This listener is on the
        // volume bar, so the value is the speaker's volume.
        activity.bluzManager.setVolume(seekBar.getProgress());
    }
}
