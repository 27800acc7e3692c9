package com.talviren.yunjoy.music.service;

import android.content.Intent;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * The online player's events as the service sees them. State changes go on to the service and to
 * the screens as a REFRESH_ONLINE_MUSIC_UI broadcast carrying the current track; progress is kept
 * in the application, where the player screen reads it back when it opens.
 */
class PlayerStatusListener implements IXmPlayerStatusListener {

	final OnlinePlayerService service;

	PlayerStatusListener(OnlinePlayerService service) {
		this.service = service;
	}

	// 通知页面刷新当前播放的在线音乐
	private void refreshUi() {
		if (service.currentTrack != null) {
			Intent intent = new Intent("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI");
			intent.putExtra("com.talviren.yunjoy.REFRESH_ONLINE_MUSIC_UI_DTO", service.currentTrack);
			service.sendBroadcast(intent);
		}
	}

	@Override
	public void onPlayStart() {
		service.onPlayStart();
		refreshUi();
	}

	@Override
	public void onPlayPause() {
		service.onPlayPause();
		refreshUi();
	}

	@Override
	public void onPlayStop() {
		service.onPlayStop();
		refreshUi();
	}

	@Override
	public void onSoundPlayComplete() {
		service.onSoundPlayComplete();
		refreshUi();
	}

	@Override
	public void onSoundPrepared() {
		service.onSoundPrepared();
	}

	@Override
	public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
		if (curModel instanceof Track) {
			service.currentTrack = (Track) curModel;
		}
	}

	@Override
	public void onBufferingStart() {
	}

	@Override
	public void onBufferingStop() {
	}

	@Override
	public void onBufferProgress(int percent) {
	}

	@Override
	public void onPlayProgress(int currPos, int duration) {
		service.getMyApplication().setPlayPosition(currPos);
		service.getMyApplication().setPlayDuration(duration);
	}

	@Override
	public boolean onError(XmPlayerException exception) {
		return false;
	}
}
