package com.talviren.yunjoy.music;

/**
 * Forwards play state to ClassifyActivity's player button. A pause needs no extra step here.
 */
class ClassifyActivityCallback implements PlayStateListener {

	final ClassifyActivity activity;

	ClassifyActivityCallback(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void playPaused() {
	}

	@Override
	public void playCompleted() {
		activity.playerButton.clearAnimation();
	}

	@Override
	public void playStarted() {
		activity.updatePlayingAnimation();
	}

}
