/*
 * Relays playback events from the audio SDK's player to a BaseMusicActivity. Every event is logged
 * and, when the activity's playStateListener is set, passed on to it with the same arguments.
 * Start, pause and completion also go to the activity's statusListener, which is null-checked too.
 * Both listener fields are read again on each event, so the activity can set or clear them at any
 * time.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

class PlayerStatusForwarder implements IXmPlayerStatusListener {
    final BaseMusicActivity activity;

    PlayerStatusForwarder(BaseMusicActivity baseMusicActivity) {
        this.activity = baseMusicActivity;
    }

    public void onBufferProgress(int progress) {
        Log.i("BaseMusicActivity", "onBufferProgress");
        // A null listener drops the event after it is logged.
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onBufferProgress(progress);
        }
    }

    public void onBufferingStart() {
        Log.i("BaseMusicActivity", "onBufferingStart");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onBufferingStart();
        }
    }

    public void onBufferingStop() {
        Log.i("BaseMusicActivity", "onBufferingStop");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onBufferingStop();
        }
    }

    /**
     * Returns false in both branches, so the result never depends on the listener.
     */
    public boolean onError(XmPlayerException e) {
        Log.i("BaseMusicActivity", "onError");
        if (this.activity.playStateListener == null) {
            return false;
        }
        this.activity.playStateListener.onError(e);
        return false;
    }

    public void onPlayPause() {
        Log.i("BaseMusicActivity", "onPlayPause");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onPlayPause();
        }
        // Only start, pause and completion reach statusListener; buffering, progress, stop,
        // prepare, switch and error events do not.
        if (this.activity.statusListener != null) {
            this.activity.statusListener.playPaused();
        }
    }

    public void onPlayProgress(int currPos, int duration) {
        // Logs every progress tick, for example currPos 1500 and duration 30000 give
        // "onPlayProgress currPos=1500,duration=30000".
        Log.i("BaseMusicActivity", new StringBuilder("onPlayProgress currPos=").append(currPos).append(",duration=").append(duration).toString());
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onPlayProgress(currPos, duration);
        }
    }

    public void onPlayStart() {
        Log.i("BaseMusicActivity", "onPlayStart");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onPlayStart();
        }
        if (this.activity.statusListener != null) {
            this.activity.statusListener.playStarted();
        }
        // Runs after both listeners, and also when neither listener is set.
        this.activity.getApp().setSourceType(SourceType.ONLINE);
    }

    public void onPlayStop() {
        Log.i("BaseMusicActivity", "onPlayStop");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onPlayStop();
        }
    }

    public void onSoundPlayComplete() {
        Log.i("BaseMusicActivity", "onSoundPlayComplete");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onSoundPlayComplete();
        }
        if (this.activity.statusListener != null) {
            this.activity.statusListener.playCompleted();
        }
    }

    public void onSoundPrepared() {
        Log.i("BaseMusicActivity", "onSoundPrepared");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onSoundPrepared();
        }
    }

    /**
     * The previous and the new model are both passed through unchanged.
     */
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        Log.i("BaseMusicActivity", "onSoundSwitch");
        if (this.activity.playStateListener != null) {
            this.activity.playStateListener.onSoundSwitch(lastModel, curModel);
        }
    }
}
