/*
 * Reacts to two broadcasts on behalf of a PlayerService. An outgoing call stops playback only if
 * the player is playing and marks it as paused by the call. The stop action stops playback whether
 * or not anything is playing.
 */
package com.talviren.yunjoy.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops local playback when an outgoing call starts or when a stop request
 * is broadcast.
 */
class LocalMusicReceiver extends BroadcastReceiver {

	final PlayerService service;
	
	LocalMusicReceiver(PlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
			if(service.mediaPlayer.isPlaying()) {
				// Set only when something was actually playing, so an idle player is never marked
				// as interrupted by the call.
				service.pausedByCall = true;
				service.stopPlayback();
				service.stateReport("com.talviren.yunjoy.LOCAL_MUSIC_OUTGOING_CALL");
			}
		} else if (intent.getAction().equals("com.talviren.yunjoy.STOP_LOCAL_MUSIC")) {
			service.stopPlayback();
		}
	}
}
