/*
 * Applies play-state and repeat-mode changes from the Bluetooth manager to the music screen.
 */
package com.talviren.yunjoy.smart;

import android.util.Log;
import android.view.View;

import com.actions.ibluz.manager.StateListener;

class PlaybackStateListener implements StateListener {
    final BluetoothMusicActivity activity;

    PlaybackStateListener(BluetoothMusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRepeatChanged(int mode) {
        activity.setRepeatMode(mode);
    }

    @Override
    public void onPlayStateChanged(int state) {
        Log.d(getClass().getCanonicalName(), "播放状态改变监听 state=" + state);
        activity.setPlayState(state);
        // While the track list is shown, redrawing the list updates the playing row's icon and the
        // disc is left alone; otherwise state 1 spins the disc and any other state pauses it.
        if (activity.swipeRefresh.getVisibility() == View.VISIBLE) {
            if (activity.listAdapter != null)
                activity.listAdapter.notifyDataSetChanged();
            return;
        }

        if (1 == state) {
            activity.cdView.play();
        } else {
            activity.cdView.pause();
        }
    }

}
