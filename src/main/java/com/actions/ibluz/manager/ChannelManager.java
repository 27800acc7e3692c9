/*
 * Holds the channel items and ready state for a BluzManager; requestChannels asks the protocol for
 * the list, and ChannelListHandler2 fills in the reply.
 */
package com.actions.ibluz.manager;

import java.util.ArrayList;

class ChannelManager {
    BluzManager owner;
    ArrayList<PlaylistEntry> channelItems;
    PlaylistCallback channelCallback;
    boolean waitingReady;

    public void requestChannels() {
        this.owner.protocol.getChannelList(new ChannelListHandler2(this));
    }
}
