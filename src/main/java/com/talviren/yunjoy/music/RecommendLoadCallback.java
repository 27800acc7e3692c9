/*
 * Keeps the recommend page's player button animation in step with playback: start updates it,
 * completion clears it, and a pause changes nothing.
 */
package com.talviren.yunjoy.music;

// 推荐页的播放状态监听
class RecommendLoadCallback implements PlayStateListener {

	final RecommendMusicActivity activity;

	RecommendLoadCallback(RecommendMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void playStarted() {
		activity.updatePlayingAnimation();
	}

	@Override
	public void playPaused() {

	}

	@Override
	public void playCompleted() {		
		activity.playerButton.clearAnimation();
	}

}
