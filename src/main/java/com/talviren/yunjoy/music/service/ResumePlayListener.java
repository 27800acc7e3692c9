/*
 * Starts the prepared player, reports the start, then positions it. When the saved position is
 * above zero, it seeks to zero if a fresh start is requested or resuming is off, and otherwise to
 * the saved position.
 */
package com.talviren.yunjoy.music.service;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;

import com.talviren.yunjoy.music.helper.LocalMusicManager;

/**
 * Starts playback once the player is prepared and, when resuming, seeks to
 * the saved position.
 */
class ResumePlayListener implements OnPreparedListener {

	final PlayerService service;
	
	ResumePlayListener(PlayerService service) {
		this.service = service;
	}
	@Override
	public void onPrepared(MediaPlayer mp) {
		service.mediaPlayer.start();
		service.stateReport("com.talviren.yunjoy.LOCAL_MUSIC_START_PLAY");
		long playPosition = LocalMusicManager.getInstance().getPosition();
		try {
			if (playPosition > 0) {
				// The fresh-start request is cleared only inside this branch, so it stays set when
				// the saved position is zero.
				if (service.fromStart || !service.resumeEnabled) {
					service.mediaPlayer.seekTo(0);
				} else {
					// The saved long position is narrowed to the int that seekTo takes.
					service.mediaPlayer.seekTo((int) LocalMusicManager.getInstance().getPosition());
					
				}
				service.fromStart = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
