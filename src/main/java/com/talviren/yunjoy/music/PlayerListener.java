/*
 * Play event listener registered on the player service when it connects; each play notification
 * refreshes the play button of the activity held by the connection.
 */
package com.talviren.yunjoy.music;

import android.util.Log;

import com.talviren.yunjoy.music.service.OnMusicPlayListener;

class PlayerListener implements OnMusicPlayListener {
	final PlayerServiceConnection2 connection;

	PlayerListener(PlayerServiceConnection2 playerServiceConnection2) {
		this.connection = playerServiceConnection2;
	}

	@Override
	public void onMusicPlay() {
		Log.d("BasePlayActivity", "OnMusicPlayListener");
		connection.activity.updatePlayButton();
	}
}
