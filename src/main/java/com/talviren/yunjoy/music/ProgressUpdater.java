/*
 * Task that sets the progress bar from a playback position: the position times the bar maximum,
 * divided by the track duration.
 */
package com.talviren.yunjoy.music;

class ProgressUpdater implements Runnable {

	final LocalMusicPlayActivity activity;
	private final int progress;

	ProgressUpdater(LocalMusicPlayActivity activity, int progress) {
		this.activity = activity;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Multiplying before dividing keeps precision: 30000 × 100 / 120000 gives 25, where
		// dividing first would give 0.
		this.activity.progressBar.setProgress((int) (this.progress * this.activity.progressBar
				.getMax() / this.activity.currentMusic.getDuration()));
	}
}
