/*
 * Play-state listener for the album page. It keeps hasMore in step with the player and redraws the
 * list, so the clicked row shows the play drawable only while playback runs.
 */
package com.talviren.yunjoy.music;

class PlayerInitListener implements PlayStateListener {

	final AlbumListActivity activity;

	PlayerInitListener(AlbumListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void playStarted() {
		activity.refreshPlayingIcon();
		activity.hasMore = true;
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void playPaused() {
		activity.hasMore = false;
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void playCompleted() {
		activity.hasMore = false;
		activity.adapter.notifyDataSetChanged();

		// Completion also stops the play button's animation, while a pause leaves it running.
		activity.playButton.clearAnimation();
	}	
}
