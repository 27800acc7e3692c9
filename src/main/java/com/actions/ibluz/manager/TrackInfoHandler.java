/*
 * Turns a track-info reply into the PlaylistManager's current MusicEntry, adding the owner's
 * cached shuffle mode, repeat state and song index. The entry goes to the track listener if one is
 * set, and then readiness is signalled.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.RecordViewHolder;
import com.actions.ibluz.protocol.YesNoFlag;

class TrackInfoHandler implements YesNoFlag {
    final PlaylistManager owner;

    TrackInfoHandler(PlaylistManager manager) {
        this.owner = manager;
    }

    @Override
    public void onTrackInfo(RecordViewHolder info) {
        this.owner.playlist = this.owner.toPlaylistInfo(info);
        this.owner.playlist.shuffleMode = this.owner.owner.shuffleMode;
        this.owner.playlist.repeatMode = this.owner.owner.repeatState;
        this.owner.playlist.trackNumber = this.owner.owner.songIndex;
        if(this.owner.trackListener != null) {
            this.owner.trackListener.onResult(this.owner.playlist);
        }

        // notifyReady forwards only the first time, so later track replies just refresh playlist
        // and the listener.
        this.owner.notifyReady();
    }
}
