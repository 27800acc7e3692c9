package com.actions.ibluz.protocol;

import java.util.List;

/**
 * Receives one page of the playlist (0x4112).
 */
public interface PlaylistItemsCallback {
    void onPlaylistItems(List<PlaylistItemInfo> infos);
}
