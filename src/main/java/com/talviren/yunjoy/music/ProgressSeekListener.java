/*
 * Seek bar listener for the play screen: progress updates pause while the user drags, and on
 * release they resume and the player seeks to the matching point in the song.
 */
package com.talviren.yunjoy.music;

import android.util.Log;
import android.widget.SeekBar;

/**
 * 进度条拖动监听
 */
class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	final LocalMusicPlayActivity activity;

	ProgressSeekListener(LocalMusicPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.i("BasePlayActivity", "onStartTrackingTouch");
		activity.stopProgressUpdates();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.startProgressUpdates();
		// The seek target reverses the progress mapping, e.g. bar value 25 of 100 on a 120000
		// duration seeks to 30000.
		activity.playerService.seekTo((int) (seekBar.getProgress() * activity.currentMusic.getDuration() / activity.progressBar.getMax()));
		activity.updatePlayButton();
	}
}
