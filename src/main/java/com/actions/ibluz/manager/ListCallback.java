/*
 * Receives one loaded batch of playlist items.
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface ListCallback {
    void onSongsLoaded(List<PlaylistItem> items);
}
