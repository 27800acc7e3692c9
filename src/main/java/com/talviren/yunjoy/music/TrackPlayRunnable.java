/*
 * Runnable that, when run, asks the play activity to load the track's large cover image, passing
 * on the autoPlay flag given at construction; each instance keeps one track and one flag.
 */
package com.talviren.yunjoy.music;

import com.ximalaya.ting.android.opensdk.model.track.Track;

class TrackPlayRunnable implements Runnable {
    final OnlineMusicPlayActivity activity;
    private final Track track;
    private final boolean autoPlay;

    TrackPlayRunnable(OnlineMusicPlayActivity onlineMusicPlayActivity, Track track2, boolean z) {
        activity = onlineMusicPlayActivity;
        track = track2;
        autoPlay = z;
    }

    @Override
    public void run() {
        activity.loadCoverImage(track.getCoverUrlLarge(), autoPlay);
    }
}
