/*
 * Handles two local-music broadcasts: start spins the music activity's play-detail button with the
 * rotate animation, and stop clears that animation. Any other action is ignored.
 */
package com.talviren.yunjoy.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talviren.yunjoy.R;

class LocalMusicReceiver extends BroadcastReceiver {
    final MusicActivity activity;

    LocalMusicReceiver(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The equals calls are made on the constant strings, so a null action matches neither
        // branch and nothing happens.
        String action = intent.getAction();
        if ("com.talviren.yunjoy.LOCAL_MUSIC_START_PLAY".equals(action)) {
            activity.rotateHelper.startSpin(activity.playDetailButton, R.anim.icon_play_rotate);
            Log.d("MusicFragment", "本地音乐开始播放");
        } else if ("com.talviren.yunjoy.LOCAL_MUSIC_STOP_PLAY".equals(action)) {
            activity.playDetailButton.clearAnimation();
            Log.d("MusicFragment", "本地音乐停止播放");
        }
    }
}
