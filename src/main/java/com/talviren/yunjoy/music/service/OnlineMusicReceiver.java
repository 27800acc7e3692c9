package com.talviren.yunjoy.music.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Pauses online playback when a stop request is broadcast (the local player is opened).
 */
class OnlineMusicReceiver extends BroadcastReceiver {

	final OnlinePlayerService service;

	OnlineMusicReceiver(OnlinePlayerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.talviren.yunjoy.STOP_ONLINE_MUSIC".equals(intent.getAction())) {
			service.pause();
		}
	}
}
