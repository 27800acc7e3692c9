/*
 * Three callbacks for when playback starts, pauses and completes.
 */
package com.talviren.yunjoy.music;

public interface PlayStateListener {
    void playStarted();

    void playPaused();

    void playCompleted();

}
