/*
 * Handler callback that drives the play screen's progress display. Each message 1 refreshes the
 * display and, unless progressPaused is set, queues the next tick one second later. Pending ticks
 * are removed first so the loop does not build up duplicates.
 */
package com.talviren.yunjoy.music;

import android.os.Handler;
import android.os.Message;

/**
 * 播放进度显示
 */
class PlayProgressCallback implements Handler.Callback {

	final LocalMusicPlayActivity activity;

	PlayProgressCallback(LocalMusicPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.updateProgressDisplay();
				if (!activity.progressPaused) {
					activity.progressHandler.removeMessages(1);
					activity.progressHandler.sendEmptyMessageDelayed(1, 1000L);
				} else {
					activity.progressHandler.removeMessages(1);
				}
				break;
		}
		return false;
	}
}
