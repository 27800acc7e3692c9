/*
 * Rebuilds a ChannelManager's channel items from a channel list reply, making one PlaylistEntry
 * per channel. It then marks the BluzManager as folder-listening, signals readiness once if the
 * manager is waiting for it, and hands the new list to the playlist callback.
 */
package com.actions.ibluz.manager;

import android.util.Log;

import com.actions.ibluz.protocol.ChannelListCallback;
import com.actions.ibluz.protocol.RefreshCallback;

import java.util.Iterator;
import java.util.List;

class ChannelListHandler2 implements ChannelListCallback {
    final ChannelManager owner;

    ChannelListHandler2(ChannelManager manager) {
        this.owner = manager;
    }

    @Override
    public void onChannels(List<RefreshCallback> channels) {
        this.owner.channelItems.clear();
        // channels must be non-null, because it is iterated without a check.
        Iterator<RefreshCallback> iterator = channels.iterator();

        while(iterator.hasNext()) {
            RefreshCallback channel = iterator.next();
            PlaylistEntry entry = new PlaylistEntry();
            entry.channel = channel.channel;
            this.owner.channelItems.add(entry);
        }

        this.owner.owner.folderListening = true;
        if(this.owner.waitingReady) {
            Log.i("BluzManager", "updateChannelList onReady");
            this.owner.owner.notifyReady();
            // Clearing the flag after notifying stops later refreshes from signalling readiness
            // again.
            this.owner.waitingReady = false;
        }

        if(this.owner.channelCallback != null) {
            // The callback gets the live channelItems list, which the next reply clears and
            // refills.
            this.owner.channelCallback.onPlaylistItems(this.owner.channelItems);
        }

    }
}
