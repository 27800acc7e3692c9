/*
 * Receiver for the online play page. On the refresh action it stores the broadcast track's album
 * id and order number on the activity, then posts RefreshPositionTask to the UI thread to move the
 * selection and redraw the list.
 */
package com.talviren.yunjoy.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 用于页面刷新的 音乐播放接收器
 */
class PlayRefreshReceiver extends BroadcastReceiver {
		
	final OnlineMusicPlayActivity activity;
		
	PlayRefreshReceiver(OnlineMusicPlayActivity activity) {
		this.activity = activity;
	}
		
	@Override
	public void onReceive(Context context, final Intent intent) {
		
		String action = intent.getAction();
		
		switch (action) {			
		
		case "com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI":
						
			final Track track = intent.getParcelableExtra("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI_DTO");

			// A broadcast without the track extra is ignored and leaves the current ids unchanged.
			if (track != null) {
				activity.currentAlbumId = track.getAlbum().getAlbumId();
				activity.currentOrderNum = track.getOrderNum();
				activity.runOnUiThread(new RefreshPositionTask(this, track));				
			}
			
			break;
		}
	}
}
