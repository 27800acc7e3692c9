package com.talviren.yunjoy.music.service;

import android.os.Binder;

/**
 * Hands the bound PlayerService to its clients.
 */
public class PlayerServiceBinder extends Binder {

	final PlayerService service;

	PlayerServiceBinder(PlayerService service) {
		this.service = service;
	}

	public PlayerService getService() {
		return service;
	}
}
