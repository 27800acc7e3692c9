package com.talviren.yunjoy.music;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * Fine-grained playback callbacks: every player event that PlayerStatusForwarder relays, including
 * buffering, progress and track switches.
 */
public interface PlayStateListener2 {
    void onBufferProgress(int progress);

    void onBufferingStart();

    void onBufferingStop();

    boolean onError(XmPlayerException e);

    void onPlayPause();

    void onPlayProgress(int currPos, int duration);

    void onPlayStart();

    void onPlayStop();

    void onSoundPlayComplete();

    void onSoundPrepared();

    void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel);
}
