/*
 * Passes playback events to the music activity. A start refreshes its animation through
 * updateAnimation, while pause and completion both stop the play-detail button's animation.
 */
package com.talviren.yunjoy.main.activity;

import android.util.Log;

import com.talviren.yunjoy.music.PlayStateListener;

class MusicPlayerListener implements PlayStateListener {
    final MusicActivity activity;

    MusicPlayerListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void playStarted() {
        activity.updateAnimation();
    }

    @Override
    public void playPaused() {
        Log.d("MusicFragment", "音乐播放完毕回调:onPlayPause");
        activity.playDetailButton.clearAnimation();
    }

    @Override
    public void playCompleted() {
        Log.d("MusicFragment", "音乐播放完毕回调:onPlayComplete");
        activity.playDetailButton.clearAnimation();
    }
}
