/*
 * Receives one batch of playlist entries.
 */
package com.actions.ibluz.manager;

import java.util.List;

public interface PlaylistCallback {
	void onPlaylistItems(List<PlaylistEntry> entries);
}
