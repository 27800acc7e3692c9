/*
 * Transport and device-status control returned by openRecordController.
 */
package com.actions.ibluz.manager;

public interface RecordController {
	void onDeviceStatus(IndexListener listener);

	void skipPrevious();

	void skipNext();

	void resumePlayback();

	void pausePlayback();
}
