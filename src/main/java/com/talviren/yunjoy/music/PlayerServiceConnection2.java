/*
 * Service connection for the local play screen. Once the player service binds, it stores the
 * service on the activity, sets the progress bar and time text from the manager's saved position,
 * updates the play button, and registers a PlayerListener for later play events.
 */
package com.talviren.yunjoy.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.talviren.yunjoy.music.helper.LocalMusicManager;
import com.talviren.yunjoy.music.helper.TimeUtils;
import com.talviren.yunjoy.music.service.PlayerServiceBinder;

class PlayerServiceConnection2 implements ServiceConnection {
    
    final LocalMusicPlayActivity activity;

    PlayerServiceConnection2(LocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		PlayerServiceBinder binder = (PlayerServiceBinder) service;
		activity.playerService = binder.getService();
		// Progress is the saved position scaled to the bar's range, e.g. 30000 of a 120000
		// duration on a bar with max 100 gives 25; this relies on currentMusic being set with a
		// non-zero duration.
		activity.progressBar.setProgress((int) (LocalMusicManager.getInstance().getPosition() * activity.progressBar.getMax() / activity.currentMusic.getDuration()));
		activity.totalTimeText.setText(TimeUtils.formatDuration(LocalMusicManager.getInstance().getPosition() / 1000));
		activity.updatePlayButton();
		Log.i("BasePlayActivity", "onServiceConnected");
		activity.playerService.setOnMusicPlayListener(new PlayerListener(this));
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.i("BasePlayActivity", "onServiceDisconnected");
	}
}
