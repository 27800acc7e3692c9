/*
 * When binding completes, casts the binder to PlayerServiceBinder and hands the bound
 * PlayerService to the fragment. Until then playerService stays null, and taps play nothing.
 */
package com.talviren.yunjoy.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.talviren.yunjoy.music.service.PlayerServiceBinder;

class PlayerServiceConnection implements ServiceConnection {

	final LocalMusicFragment fragment;

	PlayerServiceConnection(LocalMusicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {

		// The cast holds only for a service in this process that returns that binder type.
		PlayerServiceBinder playerServiceBinder = (PlayerServiceBinder) service;

		this.fragment.playerService = playerServiceBinder.getService();
	}

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// playerService is kept after a disconnect; only a log line is written.
		Log.i(LocalMusicFragment.class.getSimpleName(), "onServiceDisconnected");
	}

}
