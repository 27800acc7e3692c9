/*
 * Replaces a ListManager's song list with entries that the owning BluzManager builds from each
 * loaded TrackEntry.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.FolderListCallback;

import java.util.Iterator;
import java.util.List;

class SongListHandler implements FolderListCallback {
    final ListManager owner;

    SongListHandler(ListManager manager) {
        this.owner = manager;
    }

    @Override
    public void onFolderList(List<com.actions.ibluz.protocol.TrackEntry> songs) {
        // Unlike the alarm and channel handlers, this one keeps the previous songs when the result
        // is null instead of clearing them.
        if(songs != null) {
            this.owner.songs.clear();
            Iterator<com.actions.ibluz.protocol.TrackEntry> iterator = songs.iterator();

            while(iterator.hasNext()) {
                com.actions.ibluz.protocol.TrackEntry song = iterator.next();
                this.owner.songs.add(this.owner.owner.buildEntry(song));
            }
        }

    }
}
