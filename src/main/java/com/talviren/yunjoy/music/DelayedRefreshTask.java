/*
 * Posted by AlbumListRefreshListener. It runs loadTracks for the current album with the refresh
 * flag true.
 */
package com.talviren.yunjoy.music;

class DelayedRefreshTask implements Runnable {

	final AlbumListRefreshListener parent;

	DelayedRefreshTask(AlbumListRefreshListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.loadTracks(parent.activity.albumId, true);
	}
}
