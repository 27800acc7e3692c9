/*
 * Status timeout that fires one second after a request and acts only if no reply came. While
 * pollCount is below 25 it retries through resumePolling; after that it reports the device changed
 * to null.
 */
package com.actions.ibluz.manager;

import android.util.Log;

class PollTask implements Runnable {
	final BluzManager owner;

	PollTask(BluzManager manager) {
		owner = manager;
	}

	@Override
	public synchronized void run() {
		if (!(owner.pollingPaused)) {
			if (owner.pollCount < 25) {
				Log.w(BluzManager.TAG, "poll no reponse");
				owner.resumePolling();
			} else {
				Log.w(BluzManager.TAG, "poll quit");
				owner.connection.onDeviceChanged(null);
			}
			owner.pollCount++;
		}
	}
}
