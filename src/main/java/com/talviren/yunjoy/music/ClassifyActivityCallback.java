package com.talviren.yunjoy.music;

/**
 * Forwards refresh events to ClassifyActivity. A completed refresh needs no extra step here.
 */
class ClassifyActivityCallback implements RefreshCallback {

	final ClassifyActivity activity;

	ClassifyActivityCallback(ClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefreshComplete() {
	}

	@Override
	public void onRefreshAborted() {
		activity.playerButton.clearAnimation();
	}

	@Override
	public void onRefresh() {
		activity.updatePlayingAnimation();
	}

}
