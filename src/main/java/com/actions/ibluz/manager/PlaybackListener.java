/*
 * Receives channel, length, flags and mode whenever a status report changes them.
 */
package com.actions.ibluz.manager;

public interface PlaybackListener {
    void onChannelChanged(int channel, boolean emulated);
    void onLengthChanged(int length);
    void onFlagsChanged(int flags, boolean broadcast);
    void onModeChanged(int mode);
}
