/*
 * Posted 100 ms after BluzManager is built; it runs waitForReady, which blocks until the feature
 * and folder replies arrive.
 */
package com.actions.ibluz.manager;

import android.util.Log;

class ReadyRunnable implements Runnable {
	final BluzManager readyRunnable;
	
	ReadyRunnable(BluzManager owner) {
		this.readyRunnable = owner;
	}

	@Override
	public void run() {
		Log.i(BluzManager.TAG, "mHandler.postDelayed");
		this.readyRunnable.waitForReady();
	}
}
