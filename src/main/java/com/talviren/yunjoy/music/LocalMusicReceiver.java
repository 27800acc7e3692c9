/*
 * Routes playback broadcasts to the local player screen. The two call actions only refresh the
 * play button, a track change refreshes the current track, and a UI refresh does both and then
 * resyncs the playlist.
 */
package com.talviren.yunjoy.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talviren.yunjoy.music.helper.LocalMusicManager;

class LocalMusicReceiver extends BroadcastReceiver {

	final LocalMusicPlayActivity activity;
	
	LocalMusicReceiver(LocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
		case "com.talviren.yunjoy.LOCAL_MUSIC_RECEIVE_CALL":
			this.activity.updatePlayButton();
			break;
		case "com.talviren.yunjoy.LOCAL_MUSIC_OUTGOING_CALL":
			this.activity.updatePlayButton();
			break;
		case "com.talviren.yunjoy.LOCAL_MUSIC_BROADCASET_ACTION":
			this.activity.refreshCurrentMusic();
			break;
		case "com.talviren.yunjoy.REFRESH_LOCAL_MUSIC_UI":
			this.activity.refreshCurrentMusic();
			this.activity.updatePlayButton();
			// The list part is skipped until the adapter exists.
			if (null != this.activity.listAdapter) {
				// The index is copied from the manager before notifying, so the adapter highlights
				// the track now playing.
				this.activity.currentIndex = LocalMusicManager.getInstance().getPlayIndex();
				this.activity.listAdapter.notifyDataSetChanged();
				// Scrolls the list so the current track sits 100 pixels below the top.
				this.activity.playlistView.setSelectionFromTop(this.activity.currentIndex, 100);
			}
			break;
		}
	}

}
