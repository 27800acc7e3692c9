package com.actions.ibluz.protocol;

/**
 * Reply to the status request (0x5100 -> 0x4100). Only one tail is non-null, chosen by header.version
 * (the device mode): 3 SubRecord, 4 DisplayStatus, 5 SubHeader, 13/21 EqualizerStatus, else PlaybackStatus.
 */
public interface StatusCallback {
    void onStatus(ResponseHeader header, PlaybackStatus playback, DisplayStatus display,
            SubRecord subRecord, EqualizerStatus equalizer, SubHeader subHeader);
}
