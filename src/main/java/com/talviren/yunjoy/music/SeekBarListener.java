/*
 * Seek bar handler that applies a seek only when the user releases the thumb; drags and progress
 * changes in between do nothing.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.widget.SeekBar;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final OnlineMusicPlayActivity activity;

    SeekBarListener(OnlineMusicPlayActivity onlineMusicPlayActivity) {
        activity = onlineMusicPlayActivity;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        Log.i("BasePlayActivity", "onStartTrackingTouch");

    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        Log.i("BasePlayActivity", "onStopTrackingTouch progress=" + seekBar.getProgress());
        // The seek is a fraction of the track, e.g. progress 30 of max 100 seeks to 0.3.
        activity.playerManager.seekToByPercent(((float) seekBar.getProgress()) / ((float) seekBar.getMax()));
        // If the player is idle and selectPosition is a valid index, the release also starts that
        // track. Before playing, it records and saves the track's album id and order number.
        if (!activity.playerManager.isPlaying() && activity.trackList != null && activity.trackList.size() - 1 >= activity.selectPosition) {
            Track track = activity.trackList.get(activity.selectPosition);
            activity.currentAlbumId = track.getAlbum().getAlbumId();
            activity.currentOrderNum = track.getOrderNum();
            activity.saveCurrentAlbum(activity.currentAlbumId, activity.currentOrderNum);
            activity.playerManager.play(activity.selectPosition);
            activity.updateTrackView(track, false);
        }
    }
}
