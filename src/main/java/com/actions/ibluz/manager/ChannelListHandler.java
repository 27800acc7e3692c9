/*
 * Rebuilds a ListManager's channel list from the loaded channel info and numbers each entry from 1
 * within its type.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.ChannelInfo;
import com.actions.ibluz.protocol.ChannelInfoListCallback;

import java.util.Iterator;
import java.util.List;

class ChannelListHandler implements ChannelInfoListCallback {
    final ListManager owner;

    ChannelListHandler(ListManager manager) {
        this.owner = manager;
    }

    @Override
    public void onChannelsLoaded(List<ChannelInfo> infos) {
        // Clearing happens before the null check, so a null result leaves the list empty.
        this.owner.channels.clear();
        if(infos != null) {
            // running count of entries per type, used to number them
            int[] counts = new int[8];
            Iterator<ChannelInfo> iterator = infos.iterator();

            while(iterator.hasNext()) {
                ChannelInfo info = iterator.next();
                FolderEntry entry = this.owner.toChannel(info);
                // entry.type must lie in 0..7, or this indexing throws; for example, types 2, 5, 2
                // get numbers 1, 1, 2.
                ++counts[entry.type];
                entry.number = counts[entry.type];
                this.owner.channels.add(entry);
            }
        }

    }
}
