package com.actions.ibluz.protocol;

import java.util.List;

/**
 * Receives the ring sources (0x4131).
 */
public interface ChannelInfoListCallback {
    void onChannelsLoaded(List<ChannelInfo> infos);
}
