/*
 * Handles the device's feature reply. The two 32-bit halves become BluzManager.supportFeature, and
 * the low half is masked so its sign does not spread. When bit 4 is set the folder query starts,
 * and only then does readyLatch open.
 */
package com.actions.ibluz.manager;

import android.util.Log;

import com.actions.ibluz.protocol.InfoListener;

class FeatureReadyListener implements InfoListener {
	final BluzManager owner;
	
	FeatureReadyListener(BluzManager manager) {
		owner = manager;
	}

	@Override
	public void onInfo(int page, int lowBits, int highBits,
			byte[] data) {
		Log.i(BluzManager.TAG, "getSupportFeature onReady");
		owner.supportFeature = (long) highBits << 32 | (lowBits & 0xFFFFFFFFL);
		Log.i(BluzManager.TAG, "getSupportFeature:" + owner.supportFeature);
		
		if(owner.isFeatureSupported(4)) {
			owner.queryFolders();
		}
		Log.i(BluzManager.TAG, "onReady" + owner.readyLatch.toString());
		owner.readyLatch.countDown();
	}
}
