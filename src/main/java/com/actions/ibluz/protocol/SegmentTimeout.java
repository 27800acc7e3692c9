/*
 * Resends the current segment every 500 ms until it is acknowledged. After the initial write plus
 * three resends, the fourth timeout reports failure and stops rescheduling.
 */
package com.actions.ibluz.protocol;

import android.util.Log;

class SegmentTimeout implements Runnable {
	private static final String TAG = "BluzTransceiver";

	final Transceiver transceiver;

	SegmentTimeout(Transceiver transceiver) {
		this.transceiver = transceiver;
	}

	public synchronized void run() {
		if (this.transceiver.retries >= 3) {
			transceiver.notifyFail();
		} else {
			try {
				// This object is Transceiver's timeoutTask, so this block re-enters the monitor
				// that run already holds.
				synchronized(transceiver.timeoutTask) {
					this.transceiver.scheduleSegment();
				}
				
				Log.i(TAG, "segment timeout");
				this.transceiver.retries += 1;
			} catch (Exception e) {
				transceiver.notifyFail();
			}
		}
	}
}
