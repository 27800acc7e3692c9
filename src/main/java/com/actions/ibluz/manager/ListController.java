/*
 * Returned by openPlaybackController; it takes a ModeListener and a ready hook.
 */
package com.actions.ibluz.manager;

public interface ListController {
	void setState(ModeListener aMode);

	void onReady();
}
