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
        // Seeks only once the touch ends, not on every progress step, and it seeks pendingPlayer.
        activity.pendingPlayer.seekTo(seekBar.getProgress());
    }
}
