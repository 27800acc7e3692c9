/*
 * Feeds the six parts of each status reply to BluzManager's update methods in a fixed order, then
 * clears the miss count and schedules the next poll. Playback info runs before the header, so its
 * song check sees the started mark set by earlier reports.
 */
package com.actions.ibluz.manager;

import com.actions.ibluz.protocol.StatusCallback;

class StatusUpdateListener implements StatusCallback {
	final BluzManager owner;

	StatusUpdateListener(BluzManager manager) {
		owner = manager;
	}

	@Override
	public void onStatus(com.actions.ibluz.protocol.ResponseHeader header, com.actions.ibluz.protocol.PlaybackStatus info,
			com.actions.ibluz.protocol.DisplayStatus media, com.actions.ibluz.protocol.SubRecord status12,
			com.actions.ibluz.protocol.EqualizerStatus other, com.actions.ibluz.protocol.SubHeader status22) {
		owner.updatePlaybackInfo(info);
		owner.updateDisplayInfo(media);
		owner.updatePlayState(status12);
		owner.applyStatusReport(header);
		owner.updateEqualizer(other);
		owner.updateStatus(status22);
		owner.pollCount = 0;
		owner.resumePolling();
	}
}
