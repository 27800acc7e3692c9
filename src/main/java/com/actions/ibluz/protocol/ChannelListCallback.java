package com.actions.ibluz.protocol;

import java.util.List;

/**
 * Receives the channel list (0x4120).
 */
public interface ChannelListCallback {
    void onChannels(List<RefreshCallback> channels);
}
