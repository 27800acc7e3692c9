package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.SongInfo;
import com.actions.ibluz.protocol.SongListCallback;

import java.util.Iterator;
import java.util.List;

class SongListHandler implements SongListCallback {
    final ListManager owner;

    SongListHandler(ListManager manager) {
        this.owner = manager;
    }

    @Override
    public void onSongsLoaded(List<SongInfo> songs) {
        // A null reply keeps the previous list; otherwise the same list object is cleared and
        // refilled, so holders of getSongList() see the change.
        if(songs != null) {
            this.owner.songs.clear();
            Iterator<SongInfo> iterator = songs.iterator();

            while(iterator.hasNext()) {
                SongInfo song = iterator.next();
                this.owner.songs.add(this.owner.owner.buildEntry(song));
            }
        }

    }
}
