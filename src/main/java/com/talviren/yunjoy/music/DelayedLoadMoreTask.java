/*
 * Posted by AlbumListLoadMoreListener. It runs loadTracks for the current album with the refresh
 * flag false.
 */
package com.talviren.yunjoy.music;

class DelayedLoadMoreTask implements Runnable {
	
	final AlbumListLoadMoreListener parent;

	DelayedLoadMoreTask(AlbumListLoadMoreListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.activity.loadTracks(parent.activity.albumId, false);
	}
}
