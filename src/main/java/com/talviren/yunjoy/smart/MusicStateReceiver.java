/*
 * Handles three app broadcasts for the music screen: a source-mode change, a like or dislike flag
 * for the current track, and a volume value. A mode change first updates currentMode, then
 * refreshes the view and then selects the matching source, so updateView already sees the new
 * mode.
 */
package com.talviren.yunjoy.smart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.yunjoy.R;

class MusicStateReceiver extends BroadcastReceiver {

    final BluetoothMusicActivity activity;

    MusicStateReceiver(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.talviren.yunjoy.BLUETOOTH_MODE_CHANGE".equals(action)) {
            // A missing extra gives -1.
            activity.currentMode = intent.getIntExtra("com.talviren.yunjoy.BLUETOOTH_MODE", -1);
            activity.updateView();
            activity.selectSource(activity.currentMode);
        } else if ("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE".equals(action)) {
            // The flag is applied only in mode 0 with a connected device for which isV8Control is
            // false, or in mode 3 with a device for which it is true; in any other case the
            // broadcast is ignored.
            if ((activity.currentMode == 0 && activity.currentDevice != null && !BluetoothMusicActivity.isV8Control(activity.currentDevice)) || (activity.currentMode == 3 && BluetoothMusicActivity.isV8Control(activity.currentDevice))) {
                boolean islike = intent.getBooleanExtra("com.talviren.yunjoy.BLUETOOTH_CUSTOM_MUSIC_STATE", false);
                if (islike)
                    activity.playButton.setImageResource(R.drawable.like);
                else
                    activity.playButton.setImageResource(R.drawable.dislike);
            }
        } else if ("com.talviren.yunjoy.SEND_BLUETOOTH_MUSIC_VOLUME".equals(action)) {
            // A missing extra gives 0.
            int volume = intent.getIntExtra("com.talviren.yunjoy.BLUETOOTH_MUSIC_VOLUME", 0);
            activity.volumeBar.setProgress(volume);
        }
    }
}
